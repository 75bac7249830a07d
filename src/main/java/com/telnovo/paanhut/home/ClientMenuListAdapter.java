/*
 * Shows a scrollable list of shops or services, one row per MenuModel, with its name, rating,
 * delivery details, and either a text menu list or a menu image. It also wires each row's buttons
 * to screens, dialogs, a phone call or a WhatsApp chat. onCreateViewHolder inflates a row and
 * keeps it in rowView, which the dialog methods later use as a parent and context source.
 * onBindViewHolder fills the holder and attaches click listeners that capture that row's model.
 * The review and photo dialogs rebind the shared recyclerView field to their own layout and fill
 * it from live Firebase queries. MenuFilter searches originalMenuList and swaps in the list that
 * is shown.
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
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.auditlog.AuditLogRepository;
import com.telnovo.paanhut.catalogue.ViewCatalogueListActivity;
import com.telnovo.paanhut.company.PDFWebViewActivity;
import com.telnovo.paanhut.food.OrderActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.menu.FirebaseWriter;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.menuproduct.ProductPhotoAdapter;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.online.KiranaOnlineActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.review.FeedBackAdapter;
import com.telnovo.paanhut.review.ReviewModel;
import com.telnovo.paanhut.review.ReviewRepository;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.util.CommonProductPhotosListActivity;
import com.telnovo.paanhut.util.ImageModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ClientMenuListAdapter extends RecyclerView.Adapter<ClientMenuListAdapter.ClientMenuViewHolder> implements Filterable {

    /**
     * This is the list currently displayed, and getItemCount and onBindViewHolder read it.
     * publishResults replaces it with each filter result.
     */
    private List<MenuModel> menuList;
    /**
     * This is the unfiltered list, the same object the constructor receives. Filtering always
     * starts from it, so a narrower search never loses rows that an earlier search hid.
     */
    private List<MenuModel> originalMenuList;
    private Context context;
    private Filter filter;
    /**
     * Click handlers set this from FirebaseAuth.getInstance() before they use it. The OK handler
     * in writeReview relies on the review click having set it already.
     */
    private FirebaseAuth auth;
    /**
     * Every call to onBindViewHolder hides this dialog, so it disappears once the first row has
     * been bound.
     */
    ProgressDialog progressDialog;
    /**
     * This holds the most recently inflated row. The dialog methods use it to look up a parent
     * view and a context, so at least one row must exist before a dialog opens.
     */
    View rowView;

    /**
     * The adapter does not bind this field when it is constructed. Each dialog method calls
     * ButterKnife.bind(this, dialogView), which points it at the club_list view of the dialog
     * opened most recently.
     */
    @BindView(R.id.club_list)
    RecyclerView recyclerView;

    private String selectedText;

    private Activity activity;

    /**
     * Both list fields start as the same object, so the full list is shown until a filter
     * publishes a result.
     */
    public ClientMenuListAdapter(List<MenuModel> menuList, Context context, ProgressDialog progressDialog) {
        this.menuList = menuList;
        this.originalMenuList = menuList;
        this.context = context;
        this.selectedText = selectedText;
        this.progressDialog = progressDialog;

    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and then reused, so every search goes through one
        // MenuFilter instance.
        if (filter == null) {
            filter = new MenuFilter();
        }
        return filter;
    }

    /**
     * The annotated fields are filled in when the holder is built. onClick is empty, and row taps
     * are handled by the listeners that onBindViewHolder sets.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.service_image_view_attachment)
        ImageView serviceAttachmentImage;
        @BindView(R.id.menu_image_view_attachment)
         ImageView menuAttachmentImage;
        @BindView(R.id.txt_service)
        TextView serviceName;
        @BindView(R.id.txt_rating)
        RatingBar serviceRating;
        @BindView(R.id.no_of_users)
        TextView users;
        @BindView(R.id.txt_call)
        TextView call;
        @BindView(R.id.txt_review)
        TextView review;
        @BindView(R.id.txt_chat)
        TextView chat;
        @BindView(R.id.txt_slogan)
        TextView slogan;
        @BindView(R.id.txt_view_review)
        TextView view_review;
        @BindView(R.id.simpleSwitch1)
        Switch simpleSwitch1;
        @BindView(R.id.txt_online)
        TextView online;
        @BindView(R.id.linear_layout_content_online)
        LinearLayout onlineMode;
        @BindView(R.id.layout_topPanel)
        LinearLayout layoutTopPanel;
        @BindView(R.id.txt_insta)
        TextView insta;
        @BindView(R.id.txt_join)
        TextView join;
        @BindView(R.id.txt_type)
        TextView type;
        @BindView(R.id.txt_delivery)
        TextView delivery;
        @BindView(R.id.txt_view_menu_images)
        TextView menuImages;
        @BindView(R.id.txt_lastUpdateDateTime)
        TextView lastUpdateDateTime;
        @BindView(R.id.txt_image_click)
        TextView txtImageClick;
        @BindView(R.id.txt_delivery_charge)
        TextView deliveryCharge;
        @BindView(R.id.mobile_list)
        ListView listView;

        public ClientMenuViewHolder(View rowView) {
            super(rowView);
            // Every @BindView id below must exist in client_menu_row_list with the declared type,
            // otherwise binding throws while the holder is being created.
            ButterKnife.bind(this, rowView);
        }
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Opens a dialog that lists all PRODUCT_RATING records whose productId equals the given id,
     * and keeps the list live while the dialog is open.
     */
    private void showReviewDialog(String productId) {
        // This search may return null. With attachToRoot false the parent only supplies layout
        // parameters, and inflate accepts a null parent.
        ViewGroup viewGroup = rowView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.review_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // Back and outside taps cannot close the dialog, so OK is the only way out, and OK is
        // where the database listener gets removed.
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) dialogView.findViewById(R.id.buttonOk);
        // Binding to the dialog view redirects recyclerView to this dialog's list. It must run
        // before recyclerView is configured below.
        ButterKnife.bind(this, dialogView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<ReviewModel> reviewModels = new ArrayList<>();

        // OK removes this listener as it closes the dialog.
        Query reviewsQuery = FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").orderByChild("productId").equalTo(productId);
        ValueEventListener reviewsListener = reviewsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback delivers the whole matching set, so the list is cleared first to
                // keep rows from being duplicated.
                reviewModels.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ReviewModel reviewModel = snapshot.getValue(ReviewModel.class);
                    reviewModels.add(reviewModel);
                }
                // If there are no reviews, one placeholder entry with an empty author is added so
                // the dialog shows a message instead of an empty list.
                if (reviewModels.size() == 0) {
                    ReviewModel reviewModel = new ReviewModel();
                    reviewModel.setCreatedBy("");
                    reviewModel.setReviewComments("No Review submitted");
                    reviewModels.add(reviewModel);
                }
                // A new adapter is built on every change rather than the old one being updated.
                FeedBackAdapter reviewAdapter = new FeedBackAdapter(reviewModels, context);
                recyclerView.setAdapter(reviewAdapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewsQuery.removeEventListener(reviewsListener);
                alertDialog.dismiss();
            }
        });
        // The dialog opens at once, and the reviews appear when the first callback arrives.
        alertDialog.show();
    }

    @Override
    public void onBindViewHolder(ClientMenuViewHolder holder, int position) {
        // The position indexes menuList, which may be a filtered subset of originalMenuList.
        MenuModel menuModel = menuList.get(position);
        // Setting the resource to 0 removes the premium background, so a recycled holder does not
        // keep the previous row's background.
        if ("Y".equalsIgnoreCase(menuModel.getWhatsAppMode())){
            holder.layoutTopPanel.setBackgroundResource(R.mipmap.capturepremium);
        } else {
            holder.layoutTopPanel.setBackgroundResource(0);
        }
        holder.serviceName.setText(menuModel.getServiceName());
        holder.slogan.setText(menuModel.getServiceSlogan());
        holder.type.setText(menuModel.getMenuFor());
        // The rating is rounded to one decimal before it is shown, so 3.46 becomes "3.5" and then
        // 3.5. Locale.US keeps the decimal point as "." so parseFloat can read the string back.
        holder.serviceRating.setRating(Float.parseFloat(String.format(Locale.US, "%.1f", menuModel.getAvgRating())));
        holder.users.setText(String.valueOf(menuModel.getNoOfUsers()));
        holder.lastUpdateDateTime.setText("Last Update: " + menuModel.getLastUpdatedDate() + " " + menuModel.getLastUpdatedTime());
        // The text is cleared when no delivery time is set, so a recycled row does not show
        // another row's time.
        if (!TextUtils.isEmpty(menuModel.getDeliveryTime())) {
            holder.delivery.setText("Time: " + menuModel.getDeliveryTime());
        } else {
            holder.delivery.setText("");
        }
        // A fixed charge wins. Otherwise a conditional charge is shown only when the threshold is
        // non-zero: charge 20 with threshold 200 renders the rs string, 20, the lessthan string,
        // then the rs string and 200. With both zero the text is empty.
        if (menuModel.getFixedDeliveryCharge() != 0) {
            holder.deliveryCharge.setText(" Delivery Charge : "+ context.getString(R.string.rs) + menuModel.getFixedDeliveryCharge());

        } else if (menuModel.getAmountLessThen() != 0) {
            holder.deliveryCharge.setText(" Charge : "+ context.getString(R.string.rs)+menuModel.getDeliveryCharge() + " " + context.getString(R.string.lessthan) + " " + context.getString(R.string.rs)+menuModel.getAmountLessThen());
        } else {
            holder.deliveryCharge.setText("");
        }
        // If the WhatsApp number is empty, the business app number is written into the model
        // itself. The chat and online handlers read getWhatsApp later and see that fallback.
        if (TextUtils.isEmpty(menuModel.getWhatsApp())) {
            menuModel.setWhatsApp(menuModel.getW4bApp());
        }
        // The old adapter is removed first, so a recycled row that showed a text menu is empty if
        // this row takes the image branch.
        holder.listView.setAdapter(null);

        // The list shows the name split on the separator, followed by each line of the text menu.
        // For example, a name "Paan" with text "Sweet" and "Plain" on separate lines gives three
        // rows: Paan, Sweet, Plain.
        if (!TextUtils.isEmpty(menuModel.getTextMenu())) {
            String[] menuArray = TextUtils.split(menuModel.getName(), "&&&&&&&&");
            String[] textArray = TextUtils.split(menuModel.getTextMenu(), System.lineSeparator());
            // copyOf grows the name array to 1 + 2 = 3 slots and leaves the new ones empty. The
            // copy then writes the text lines starting at index 3 - 2 = 1.
            menuArray = Arrays.copyOf(menuArray, menuArray.length + textArray.length);
            System.arraycopy(textArray, 0, menuArray, menuArray.length - textArray.length, textArray.length);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.context,
                    R.layout.activity_listview, menuArray);
            holder.listView.setAdapter(adapter);
            // The menu image and its tap hint are hidden while a text menu is shown. The else
            // branch makes both visible again for recycled rows.
            holder.menuAttachmentImage.setVisibility(View.GONE);
            holder.txtImageClick.setVisibility(View.GONE);
        } else {
            holder.menuAttachmentImage.setVisibility(View.VISIBLE);
            holder.txtImageClick.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(menuModel.getImageId())) {
                holder.menuAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(menuModel.getImageId()).into(holder.menuAttachmentImage);
            } else {
                holder.menuAttachmentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(context).load("").into(holder.menuAttachmentImage);
            }
        }
        Glide.with(context).load(menuModel.getServiceImage()).into(holder.serviceAttachmentImage);
        // Status "O" turns the switch on and makes it unclickable. Other statuses only uncheck it,
        // so enabled and clickable keep whatever an earlier bind of this holder set.
        if ("O".equalsIgnoreCase(menuModel.getStatus())) {
            holder.simpleSwitch1.setEnabled(true);
            holder.simpleSwitch1.setChecked(true);
            holder.simpleSwitch1.setClickable(false);
            holder.simpleSwitch1.setSelected(false);
        } else {
            holder.simpleSwitch1.setChecked(false);
        }

        // onCreateViewHolder already hides this panel, and here only rows marked "Y" show it.
        if ("Y".equalsIgnoreCase(menuModel.getMenuOnline())) {
            holder.onlineMode.setVisibility(View.VISIBLE);
        } else {
            holder.onlineMode.setVisibility(View.GONE);
        }

        // Each lambda captures this position's model. Every bind replaces the listeners, so a
        // recycled holder acts on its new row.
        holder.view_review.setOnClickListener(v -> showReviewDialog(menuModel.getMenuId()));
        holder.menuImages.setOnClickListener(v -> showProductPhotosDialog(menuModel.getMenuId()));
        // Opens the shared photo list for the MENU_PHOTO table, keyed by the menu id.
        holder.insta.setOnClickListener(v -> {
            Log.d("eventIdeventIdevent", "MENU_PHOTO");
            Intent intent = new Intent(context, CommonProductPhotosListActivity.class);
            intent.putExtra("productId", menuModel.getMenuId());
            intent.putExtra("tableName", "MENU_PHOTO");
            Log.d("menuModel.getMenuId()", menuModel.getMenuId());
            context.startActivity(intent);
        });

        // The catalogue id is passed under the "serviceId" extra. A row without a catalogue id
        // shows a toast instead.
        holder.join.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(menuModel.getCatalogueId())) {
                Intent intent = new Intent(context, ViewCatalogueListActivity.class);
                intent.putExtra("serviceId", menuModel.getCatalogueId());
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "No Catalogue for this service", Toast.LENGTH_SHORT).show();
            }
        });
        // A tap does something only if the row has a service image. The full-size image is then
        // fetched by service id.
        holder.serviceAttachmentImage.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(menuModel.getServiceImage())) {
                showServiceImage(menuModel.getServiceId());
            }
        });

        // The tap opens the image id in the full image viewer first. Without one it opens the PDF
        // path, and if neither is set it does nothing.
        holder.menuAttachmentImage.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(menuModel.getImageId())) {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(menuModel.getImageId());
                imageModel.setName(menuModel.getName());
                Intent intent = new Intent(context, ShowFullImagesActivity.class);
                intent.putExtra("imageModel", imageModel);
                intent.putExtra("url", menuModel.getImageId());
                context.startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(menuModel.getPdfPath())) {
                    Intent intent = new Intent(context, PDFWebViewActivity.class);
                    intent.putExtra("url", menuModel.getPdfPath());
                    context.startActivity(intent);
                }
            }
        });

        // Writing a review needs a signed-in user. This handler also sets auth, which
        // writeReview's OK button uses.
        holder.review.setOnClickListener(v -> {
            auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() != null) {
                writeReview(menuModel.getServiceId(), menuModel);
            } else {
                Toast.makeText(context, "Please login to write review", Toast.LENGTH_SHORT).show();
            }
        });

        // An audit record of type "C" is saved before the call is attempted, whether or not the
        // call is placed.
        holder.call.setOnClickListener(v -> {
            logAudit(menuModel, "C");
            callPhone(menuModel.getPhoneNo());
        });
        // Premium rows open the in-app order screen. Other rows log type "W" and open a WhatsApp
        // send link for the number with a "+" prefix.
        holder.chat.setOnClickListener(v -> {
            if ("Y".equalsIgnoreCase(menuModel.getWhatsAppMode())) {
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtra("menuModel", menuModel);
                context.startActivity(intent);
            } else {
                logAudit(menuModel, "W");
                PackageManager packManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = null;
                try {
                    url = "https://api.whatsapp.com/send?"
                            + "phone=" + "+" + menuModel.getWhatsApp()
                            + "&text=" + URLEncoder.encode("", "UTF-8");
                    // The consumer app package is used if it is installed, otherwise the business
                    // app package.
                    if (isAppInstalled("com.whatsapp")) {
                        intent.setPackage("com.whatsapp");
                    } else {
                        intent.setPackage("com.whatsapp.w4b");
                    }
                    intent.setData(Uri.parse(url));
                    // The activity starts only if some app resolves the intent. If none does,
                    // nothing happens and no toast appears.
                    if (intent.resolveActivity(packManager) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Whats app not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // Signed-in users go to the online ordering screen with the service details and the model.
        // Everyone else is sent to the login screen.
        holder.online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth = FirebaseAuth.getInstance();
                if (auth.getCurrentUser() != null) {
                    Intent intent = new Intent(context, KiranaOnlineActivity.class);
                    intent.putExtra("serviceId", menuModel.getServiceId());
                    intent.putExtra("serviceName", menuModel.getServiceName());
                    intent.putExtra("whatsApp", menuModel.getWhatsApp());
                    intent.putExtra("mobileNo", menuModel.getPhoneNo());
                    intent.putExtra("menuModel", menuModel);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity_Single_Sign_in.class);
                    context.startActivity(intent);
                }
            }
        });
        // hide keeps the dialog object alive, and calling it on a dialog that is already hidden is
        // harmless.
        progressDialog.hide();
    }

    /**
     * Inflates one row and records it in rowView, which replaces the previously stored row.
     */
    @Override
    public ClientMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.client_menu_row_list, viewGroup, false);
        final LinearLayout onlineMode = rowView.findViewById(R.id.linear_layout_content_online);
        // The online panel starts hidden, and onBindViewHolder decides whether to show it for each
        // row.
        onlineMode.setVisibility(View.GONE);
        return new ClientMenuViewHolder(rowView);
    }

    /**
     * Unlike the review dialog, this one is shown from inside the data callback. It appears only
     * after the first read succeeds and never appears if the read is cancelled.
     */
    private void showProductPhotosDialog(String productId) {
        Log.d("productIdddddddd", productId);
        ViewGroup viewGroup = rowView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.product_imgs_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) dialogView.findViewById(R.id.buttonOk);
        ButterKnife.bind(this, dialogView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<ProductPhotoModel> photos = new ArrayList<>();

        // OK removes this listener as it closes the dialog, so a later photo change does not
        // show the dialog again.
        Query photosQuery = FirebaseDatabase.getInstance().getReference().child("MENU_PHOTO").orderByChild("productId").equalTo(productId);
        ValueEventListener photosListener = photosQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback delivers the full matching set, so the list is rebuilt from empty.
                photos.clear();
                Log.d("dataSnapshot", dataSnapshot.toString());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ProductPhotoModel photo = snapshot.getValue(ProductPhotoModel.class);
                    photos.add(photo);
                }
                // If there are no photos, a single stock image entry is added so the dialog list
                // is never empty.
                if (photos.size() == 0) {
                    ProductPhotoModel photo = new ProductPhotoModel();
                    photo.setImageUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/apps%2Fnoimageavailable.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                    photos.add(photo);
                }
                ProductPhotoAdapter imageAdapter = new ProductPhotoAdapter(photos, context);
                recyclerView.setAdapter(imageAdapter);
                alertDialog.show();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

        // The touch listener attaches to the list that was just rebound for this dialog, not to
        // any earlier dialog's list.
        recyclerView.addOnItemTouchListener(new TapTouchListener(rowView.getContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes photos, which holds exactly what the adapter was given.
                ProductPhotoModel productPhotoModel = photos.get(position);
                Intent intent = new Intent(view.getContext(), ShowFullImagesActivity.class);
                intent.putExtra("url", productPhotoModel.getFullImageUrl());
                context.startActivity(intent);
            }
        }));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photosQuery.removeEventListener(photosListener);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Reports whether the package is installed by asking the package manager for its info. A
     * NameNotFoundException means it is not installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Reads the SERVICE records whose serviceID matches, once, and opens the full image viewer
     * with the first one's full image id.
     */
    private void showServiceImage(String serviceId) {
        FirebaseDatabase.getInstance().getReference().child("SERVICE").orderByChild("serviceID").equalTo(serviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String imageUrl = null;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Service service = snapshot.getValue(Service.class);
                    // If more than one record matches, the loop keeps the last one. If none
                    // matches, the viewer gets a null url.
                    imageUrl = service.getFullImageId();
                }
                Intent intent = new Intent(context, ShowFullImagesActivity.class);
                intent.putExtra("url", imageUrl);
                context.startActivity(intent);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    /**
     * Counts the displayed list, so the count follows the current filter.
     */
    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * On Android 6.0 and later the call needs the runtime CALL_PHONE permission. The context must
     * be an Activity, because the permission request casts it.
     */
    private void callPhone(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, the permission is requested with code 100 and no
                // call is placed. Nothing here places the call after permission is granted, so the
                // user has to tap again.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }
        } else {
            // Before Android 6.0 the permission is granted at install, so the call starts
            // directly.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        }
    }

    /**
     * At most one review record exists per key, and the key is auth.getCurrentUser().getUid() followed by the menu
     * id. Only the first submission under a key changes the rating totals. A later one keeps the
     * stored count and leaves the totals alone.
     */
    private void writeReview(final String serviceId, final MenuModel menuModel) {
        // The parent lookup works the same way as in the other dialogs and only supplies layout
        // parameters.
        ViewGroup viewGroup = rowView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.my_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // This dialog stays cancelable, so back or an outside tap closes it without saving.
        builder.setView(dialogView);

        final AlertDialog alert = builder.create();
        Button btnOk = (Button) dialogView.findViewById(R.id.buttonOk);
        final EditText feedback = (EditText) dialogView.findViewById(R.id.feedback);
        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        // The review takes the signed-in user's display name, today's date, the typed comment, the
        // chosen stars and status "A".
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewModel reviewModel = new ReviewModel();
                reviewModel.setServiceId(serviceId);
                reviewModel.setProductId(menuModel.getMenuId());
                reviewModel.setCreatedBy(auth.getCurrentUser().getDisplayName());
                reviewModel.setCreatedDate(BaseActivity.getCurrentDate());
                reviewModel.setReviewComments(feedback.getText().toString());
                reviewModel.setRating(ratingBar.getRating());
                reviewModel.setStatus("A");
                final ReviewRepository reviewRepository = new ReviewRepository();
                FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").child(auth.getCurrentUser().getUid() + reviewModel.getProductId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ReviewModel storedReview = dataSnapshot.getValue(ReviewModel.class);
                        // A stored record whose count is 0 is treated the same as no record, so it
                        // counts as a first review.
                        if (storedReview == null || storedReview.getCount() == 0) {
                            reviewModel.setCount(1);
                            reviewRepository.saveReview(auth.getCurrentUser().getUid(), reviewModel);
                            FirebaseWriter firebaseWriter = new FirebaseWriter();
                            // serviceRating holds the sum of all ratings. For example, a sum of 8
                            // from 2 users plus a new 5 gives 13 from 3 users, an average of 4.33.
                            // Only the model in memory changes, and the row shows it the next time
                            // it is bound.
                            float totalRating = menuModel.getServiceRating() + ratingBar.getRating();
                            int users = menuModel.getNoOfUsers() + 1;
                            menuModel.setServiceRating(totalRating);
                            menuModel.setAvgRating(totalRating / users);
                            menuModel.setNoOfUsers(users);
                            Toast.makeText(context, "Thanks for your Review", Toast.LENGTH_LONG).show();

                        } else {
                            // A repeat review overwrites the comment and rating under the same key
                            // and keeps the stored count.
                            reviewModel.setCount(storedReview.getCount());
                            reviewRepository.saveReview(auth.getCurrentUser().getUid(), reviewModel);
                            Toast.makeText(context, "Thanks for your Review", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });
                // The dialog closes right after the read starts, before the save completes.
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * createdBy stays unset when auth.getCurrentUser() is null; the record is still saved.
     */
    private void logAudit(MenuModel menuModel, String type) {
        // auth is refreshed here because a call or chat tap can arrive before any other handler
        // has set it.
        auth = FirebaseAuth.getInstance();
        AuditLog auditLog = new AuditLog();
        auditLog.setMenuFor(menuModel.getMenuFor());
        auditLog.setServiceId(menuModel.getServiceId());
        auditLog.setServiceName(menuModel.getServiceName());
        // In this file "C" marks a phone call and "W" marks a WhatsApp chat.
        auditLog.setType(type);
        if (auth.getCurrentUser() != null) {
            auditLog.setCreatedBy(auth.getCurrentUser().getEmail());
        }
        auditLog.setCreatedDate(BaseActivity.getCurrentDate());
        auditLog.setCreatedTime(BaseActivity.getCurrentTime12h());
        AuditLogRepository auditLogRepository = new AuditLogRepository();
        auditLogRepository.saveAuditLog(auditLog);
    }

    /**
     * Matches rows whose text menu contains the trimmed search text, ignoring case. For example, "
     * pan " becomes "PAN" and matches a text menu of "Meetha Paan". When a search is given, rows
     * without a text menu never match.
     */
    private class MenuFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint" + constraint);
            FilterResults results = new FilterResults();
            // Each constraint filters the full list, not the previous result: typing "pa" and
            // then "pan" still searches every row. The shown list changes only in
            // publishResults, on the main thread.
            List<MenuModel> menuList = originalMenuList;
            // An empty search returns originalMenuList itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = menuList;
                results.count = menuList.size();
                System.out.println("noteList" + menuList.size());
            } else {
                ArrayList<MenuModel> fRecords = new ArrayList<MenuModel>();
                System.out.println("noteList" + menuList);
                System.out.println("noteList" + menuList.size());
                for (MenuModel s : menuList) {
                    if (!TextUtils.isEmpty(s.getTextMenu())) {
                        if (s.getTextMenu().toUpperCase().contains(constraint.toString().toUpperCase().trim())) {
                            fRecords.add(s);
                        }
                    }
                }
                System.out.println("fRecords" + fRecords);
                results.values = fRecords;
                results.count = fRecords.size();

            }

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast requires an ArrayList. This always holds for search results, but clearing
            // the search passes originalMenuList, so the constructor's list must also be an
            // ArrayList.
            menuList = (ArrayList<MenuModel>) results.values;
            // Every row is rebound from the new list.
            notifyDataSetChanged();
        }
    }
}
