/*
 * Shows a list of Service records in a RecyclerView, one row per service, and turns taps on a row
 * into actions. Those actions open the catalogue or online screen, the full image or the details
 * screen, or start a phone call, a WhatsApp chat or a review dialog. onCreateViewHolder inflates
 * each row and replaces the shared linkSpan and rowView fields, and onBindViewHolder fills the row
 * and sets its listeners from the Service at that position. services is the list being shown and
 * allServices the full list; ServiceFilter searches allServices and swaps services. Calls and
 * chats write an audit entry first, and the review dialog reads the user's earlier rating before
 * updating the service totals.
 */
package com.telnovo.paanhut.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.auditlog.AuditLogRepository;
import com.telnovo.paanhut.catalogue.ViewCatalogueListActivity;
import com.telnovo.paanhut.menu.FirebaseWriter;
import com.telnovo.paanhut.online.OnlineActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.review.ReviewModel;
import com.telnovo.paanhut.review.ReviewRepository;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.util.ImageModel;
import com.telnovo.paanhut.view.ViewModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ClientServiceListAdapter extends RecyclerView.Adapter<ClientServiceListAdapter.ClientMenuViewHolder> implements Filterable {
    //reference to the current context

    private Context context;

    //list of services
    private List<Service> services;
    /**
     * Starts as the same list object as services. The filter reads it as the full set and never
     * replaces it, so clearing the query brings every service back.
     */
    private List<Service> allServices;
    /**
     * Created on the first getFilter call and reused, so every query goes through one
     * ServiceFilter.
     */
    private Filter mFilter;

    /**
     * Replaced with a new span each time a row is created, and onBindViewHolder applies whichever
     * one was created last. Its onClick does nothing, so opening the website is left to the url
     * view's OnClickListener.
     */
    ClickableSpan linkSpan;

    private String message;
    /**
     * Assigned by ClientServiceListAdapter_ViewBinding from note_recycler_view.
     */
    RecyclerView recyclerView;
    /**
     * Refreshed from FirebaseAuth.getInstance() inside each click handler before use; the review
     * dialog's OK button reads the value its opening handler stored.
     */
    private FirebaseAuth auth;

    /**
     * services and allServices start as the same list, so the filter's empty-query result is
     * exactly the list passed in here.
     */
    public ClientServiceListAdapter(List<Service> services, Context context, ProgressDialog progressDialog) {
        this.services = services;
        this.allServices = services;
        this.context = context;
        this.message = message;
    }

    @Override
    public Filter getFilter() {
        if(mFilter == null) {
            mFilter = new ServiceFilter();
        }
        return mFilter;
    }
    /**
     * The last row inflated by onCreateViewHolder, not necessarily the row whose review button was
     * tapped; showReviewDialog uses it only to find a parent for inflating the dialog.
     */
    View rowView;



    @Override
    public ClientServiceListAdapter.ClientMenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        // Get the RecyclerView item layout
         rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.client_menu_row_list, parent, false);

        LinearLayout linearLayoutContentOnline = (LinearLayout) rowView.findViewById(R.id.linear_layout_content_online);

        // The holder constructor calls ButterKnife.bind, which fills every view field through the
        // generated binding class.
        ClientMenuViewHolder hold = new ClientMenuViewHolder(rowView);


        linkSpan = new ClickableSpan() {



            @Override
            public void updateDrawState(TextPaint ds) {
               // super gives the span the default link colour and underline.
               super.updateDrawState(ds);

            }

            @Override
            public void onClick(View widget) {

            }
        };
        return hold;
    }


    @Override
    public void onBindViewHolder(final ClientMenuViewHolder holder, int position) {

        final Service service = services.get(position);

        holder.serviceName.setText(service.getServiceName());

        holder.catalogueType.setText(service.getServiceFor());

        holder.serviceDescription.setText(service.getServiceDesc());

        // Reset to visible because holders are recycled: a row hidden for a service without a
        // website would otherwise stay hidden for the next one.
        holder.url.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(service.getWebsite())) {
            SpannableString spanTxt = new SpannableString(
                    service.getWebsite());
             // The span covers the whole website text so it is drawn as a link, and
             // LinkMovementMethod lets the text view pass touches to spans.
             spanTxt.setSpan(linkSpan, 0, service.getWebsite().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.url.setText(spanTxt);

            holder.url.setMovementMethod(LinkMovementMethod.getInstance());

            holder.url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        // Any failure to open the address, such as no app able to view it, is
                        // caught and only printed, so the tap then does nothing visible.
                        String url = service.getWebsite();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Needed because starting an activity from a context that is not an
                        // Activity requires a new task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        } else {
            holder.url.setVisibility(View.GONE);
        }

        // Cleared first so a recycled row never keeps the previous service's menu; an adapter is
        // set again only when this service has a description.
        holder.listView.setAdapter(null);
        if (!TextUtils.isEmpty(service.getServiceDesc())) {
            // Headings come from the service name split on the eight-ampersand separator, and menu
            // lines come from the description split on the line separator; headings are listed
            // first. Trace: the name "Paan&&&&&&&&Shakes" and the description "Sweet\nPlain" give
            // the rows Paan, Shakes, Sweet, Plain.
            String menus_head[] = TextUtils.split(service.getServiceName(), "&&&&&&&&");
            String[] menus = TextUtils.split(service.getServiceDesc(), System.lineSeparator());

            String[] combined = new String[menus_head.length + menus.length];

            System.arraycopy(menus_head, 0, combined, 0         , menus_head.length);
            System.arraycopy(menus, 0, combined, menus_head.length, menus.length);

            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(context, R.layout.activity_listview, combined );
            // Assign adapter to ListView
            holder.listView.setAdapter(adapter);

            // With a text menu, the menu image and its hint are hidden; the else branch shows them
            // for services without a description.
            holder.menuAttachmentImage.setVisibility(View.GONE);
            holder.txtImageClick.setVisibility(View.GONE);


        } else {
            holder.menuAttachmentImage.setVisibility(View.VISIBLE);
            holder.txtImageClick.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(service.getImageId())) {
                holder.menuAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);

                Glide.with(context).load(service.getImageId()).into( holder.menuAttachmentImage);
            } else {
                holder.menuAttachmentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Loading an empty string replaces any earlier Glide request on this recycled
                // view, so the previous service's menu image is not left behind.
                Glide.with(context).load("").into(holder.menuAttachmentImage);
            }
        }

        Glide.with(context).load(service.getFullImageId()).into(holder.serviceAttachmentImage);
        holder.menuImages.setOnClickListener(v -> {
        });


        // Saves a view record first, then opens the next screen. The view id joins OneSignal.getDeviceState().getUserId() with
        // the service id.
        holder.catalogue.setOnClickListener(v-> {
            DatabaseWriter databaseWriter = new DatabaseWriter();
            ViewModel viewModel = new ViewModel();
            viewModel.setViewId(OneSignal.getDeviceState().getUserId() + service.getServiceID());
            viewModel.setServiceId(service.getServiceID());
            viewModel.setCreatedDate(BaseActivity.getCurrentDate());
            viewModel.setCreatedTime(BaseActivity.getCurrentTime12h());
            databaseWriter.saveView(viewModel);
            Intent intent = null;

            // Only an onlineMode of Y, in any letter case, opens OnlineActivity with the whole
            // service. Any other value, including null, opens the catalogue list with just the
            // service id.
            if ("Y".equalsIgnoreCase(service.getOnlineMode())) {

                 intent = new Intent(context,
                        OnlineActivity.class);


                intent.putExtra("service", service);
                intent.putExtra("online", "Y");
            }else {

                intent = new Intent(context, ViewCatalogueListActivity.class);
                intent.putExtra("serviceId", service.getServiceID());


            }
            context.startActivity(intent);
        });



        // Sends the full image url twice, once inside the ImageModel and once as the url extra,
        // with the service name as the image's name.
        holder.serviceAttachmentImage.setOnClickListener(v-> {
            ImageModel imageModel = new ImageModel();
            imageModel.setImageUrl(service.getFullImageId());
            imageModel.setName(service.getServiceName());
            Intent intent = new Intent(context,
                    ShowFullImagesActivity.class);
            intent.putExtra("imageModel", imageModel);
            intent.putExtra("url", service.getFullImageId());
            context.startActivity(intent);
        });

        holder.serviceDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,
                        ServiceDetailsActivity.class);

                i.putExtra("service", service);
                context.startActivity(i);
            }
        });



        holder.review.setOnClickListener(v-> {

            auth = FirebaseAuth.getInstance();

            if (auth.getCurrentUser() == null) {
                Toast.makeText(context, "Please login to write review", Toast.LENGTH_SHORT).show();
            }
        });

        // The audit entry of type C is saved before the call is tried, so it is recorded even when
        // callNumber only asks for permission.
        holder.call.setOnClickListener(v-> {
            logAuditEvent(service, "C");
            callNumber(service.getMobile());
        });

        // Logged with type W before the chat opens. The number gets the prefix 91 and a plus sign:
        // a WhatsApp number 1234567890 becomes phone=+911234567890, and encoding the empty text
        // leaves the text parameter empty.
        holder.chat.setOnClickListener(v-> {
            logAuditEvent(service, "W");
            String toNumber = "91"+service.getWhatsAppNo();



            PackageManager packageManager=context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);

            try {
                String url = "https://api.whatsapp.com/send?phone="+ "+" + toNumber +"&text=" + URLEncoder.encode("", "UTF-8");

                // Targets the regular WhatsApp package when it is installed and otherwise the
                // business package. If the chosen package cannot resolve the intent, nothing
                // starts and no message is shown.
                boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp");
                if (isWhatsappInstalled) {
                    i.setPackage("com.whatsapp");
                } else {
                    i.setPackage("com.whatsapp.w4b");
                }


                i.setData(Uri.parse(url));
                if(i.resolveActivity(packageManager) != null){
                    context.startActivity(i);
                }
            } catch (Exception e){
                Toast.makeText(context, "Whats app not installed", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        });



        // A view holds one click listener, so this handler replaces the review handler set above
        // and is the one that runs. Logged-in users get the review dialog; others get a toast.
        holder.review.setOnClickListener(v-> {

            auth = FirebaseAuth.getInstance();

            if (auth.getCurrentUser() != null) {
                showReviewDialog(service.getServiceID(), service);

            } else {
                Toast.makeText(context, "Please login to write review", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means the package is
     * absent.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //return the amount of list items
    @Override
    public int getItemCount() {
        // Counts services, which after filtering is the filtered list, not allServices.
        return services.size();
    }


    /**
     * On API 23 and later, if CALL_PHONE is not granted, this only requests it with request code
     * 100 and places no call, so the user must tap again after granting. That request casts
     * context, so context must be an Activity. Before API 23 the permission comes at install, so
     * the call starts directly.
     */
    private void callNumber(String mobile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission( Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + mobile));
                context.startActivity(callIntent);

            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + mobile));
            context.startActivity(callIntent);
        }
    }

    /**
     * Saves a review, then updates the service's rating totals only the first time this user
     * reviews this product. Existing record means the key auth.getCurrentUser().getUid() + product id
     * already exists with a non-zero count.
     */
    private void showReviewDialog(final String productId, final Service service) {

        // The dialog view is inflated with this group only as the parent for layout parameters;
        // attachToRoot is false, so the view is not added to the row.
        ViewGroup viewGroup = rowView.findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(context).inflate(R.layout.my_dialog, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog
        final   AlertDialog alertDialog = builder.create();

        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        final EditText feedback = (EditText) dialogView.findViewById(R.id.feedback);
        final RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // serviceId and productId both end up as the service id, because the only caller
                // passes service.getServiceID() as productId.
                final ReviewModel reviewModel = new ReviewModel();
                reviewModel.setServiceId(productId);
                reviewModel.setProductId(service.getServiceID());
                reviewModel.setCreatedBy(auth.getCurrentUser().getDisplayName());
                reviewModel.setCreatedDate(BaseActivity.getCurrentDate());
                reviewModel.setReviewComments(feedback.getText().toString());
                reviewModel.setRating(ratingBar.getRating());
                reviewModel.setStatus("A");

                final ReviewRepository reviewRepository = new ReviewRepository();

                // Reads the record under PRODUCT_RATING keyed by the user id followed by the
                // product id, once. The read is asynchronous, so the dialog is dismissed right
                // after it starts and the save happens later in onDataChange. If the read is
                // cancelled, the error is only logged and nothing is saved.
                FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").child(auth.getCurrentUser().getUid()+reviewModel.getProductId())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange( DataSnapshot dataSnapshot) {



                        ReviewModel storedReview = dataSnapshot.getValue(ReviewModel.class);
                        // A stored review with a non-zero count keeps that count and leaves the
                        // service totals alone, so a repeat review by the same user changes no
                        // average.
                        if (storedReview != null && storedReview.getCount() != 0) {
                            reviewModel.setCount(storedReview.getCount());
                            reviewRepository.saveReview(auth.getCurrentUser().getUid(), reviewModel);
                            Toast.makeText(context, "Thanks for your Review", Toast.LENGTH_LONG).show();
                        } else {

                            reviewModel.setCount(1);
                            reviewRepository.saveReview(auth.getCurrentUser().getUid(), reviewModel);

                            FirebaseWriter firebaseWriter = new FirebaseWriter();

                            // serviceRating holds the running sum of ratings, and the average
                            // divides it by the new user count. Trace: a stored total of 8.0 from
                            // 2 users plus a new rating of 4 gives a total of 12.0, 3 users and an
                            // average of 4.0.
                            float rating = ratingBar.getRating() + service.getServiceRating();
                            int users = service.getNoOfUsers() + 1;

                            service.setServiceRating(rating);
                            float avgRat = rating/users;

                            service.setAvgRating(avgRat);
                            service.setNoOfUsers(users);

                            // The Service held in the shown list is changed in place before it is
                            // saved, so the list object carries the new totals too.
                            firebaseWriter.saveService(service);

                            Toast.makeText(context, "Thanks for your Review", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * The view fields are package-private so the generated
     * ClientServiceListAdapter$ClientMenuViewHolder_ViewBinding can assign them.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView serviceAttachmentImage;
        ImageView menuAttachmentImage;
        TextView serviceName;

        RatingBar serviceRating;
        TextView users;

        TextView call;

        TextView review;
        TextView chat;

        TextView catalogueType;

        TextView view_review;

        Switch simpleSwitch1;

        TextView online;

        TextView url;

        LinearLayout onlineMode;

        LinearLayout layoutTopPanel;

        TextView insta;

        TextView catalogue;

        TextView serviceDescription;
        TextView menuImages;

        TextView lastUpdateDateTime;

        TextView txtImageClick;

        TextView deliveryCharge;

        ListView listView;

        public ClientMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Matches a service only when its description is non-empty and contains the trimmed query,
     * with both compared in upper case.
     */
    private class ServiceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint"+constraint);
            FilterResults result = new FilterResults();

                // Searches the full list, so a new constraint never searches only the previous
                // result. The shown list changes only in publishResults, on the main thread.
                List<Service> services = allServices;

            // A null or empty query returns allServices itself, with its full size.
            if(constraint != null && constraint.length()!=0) {
                ArrayList<Service> filteredRecords = new ArrayList<Service>();
                System.out.println("noteList"+services);
                System.out.println("noteList"+services.size());

                for(Service record: services) {

                    // Trace: the query " sweet " becomes SWEET and matches the description "Sweet
                    // Paan", but never a service with an empty description.
                    if(!TextUtils.isEmpty(record.getServiceDesc()) && record.getServiceDesc().toUpperCase().contains(constraint.toString().toUpperCase().trim()))
                        filteredRecords.add(record);
                }

                System.out.println("fRecords"+filteredRecords);
                result.values = filteredRecords;
                result.count = filteredRecords.size();

            } else {

                result.values = services;
                result.count = services.size();
                System.out.println("noteList"+services.size());
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            services = (ArrayList<Service>) results.values;
            // notifyDataSetChanged rebinds every visible row, since positions in the old list no
            // longer apply.
            notifyDataSetChanged();
        }
    }

    /**
     * status is the audit type from the callers: C for a call, W for a chat. createdBy gets the
     * user's email only when someone is logged in, so entries from signed-out users carry no
     * creator.
     */
    private void logAuditEvent(Service service, String status) {
        auth = FirebaseAuth.getInstance();
        AuditLogRepository auditLogRepository = new AuditLogRepository();
        AuditLog auditLog = new AuditLog();
        auditLog.setServiceId(service.getServiceID());
        auditLog.setServiceName(service.getServiceName());
        auditLog.setType(status);
        if (auth.getCurrentUser() != null) {
            auditLog.setCreatedBy(auth.getCurrentUser().getEmail());
        }

        auditLog.setCreatedDate(BaseActivity.getCurrentDate());
        auditLog.setCreatedTime(BaseActivity.getCurrentTime12h());

        auditLogRepository.saveAuditLog(auditLog);
    }

    public ClientServiceListAdapter() {
    }
}
