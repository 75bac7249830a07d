/*
 * The home screen: a drawer, a toolbar with the saved location and the user, an auto-scrolling
 * slide pager with indicator dots, category buttons, contact shortcuts and a grid of remotely
 * loaded pictures. onCreate wires all of this once. onResume refreshes the email in the drawer
 * header, and onNewIntent shows a pushed message just as onCreate does. userEmail is the shared
 * state: it comes from MyPrefs, is overridden by the signed-in Firebase user's email, and feeds
 * the toolbar user link, the dashboard button and the SERVICE query in openServiceCategory. The
 * pager adapter and the dots both read slideLayouts, which onCreate assigns before either runs.
 */
package com.telnovo.paanhut.home1;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.autoscroll.AutoScrollViewPager;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;
import com.telnovo.paanhut.online.OnlineProductActivity;
import com.telnovo.paanhut.registration.UpdateProfileActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.telnovo.ContactUsActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself. The drawer menu calls onNavigationItemSelected, and
 * the Google API client built in onCreate reports failures to onConnectionFailed.
 */
public class PannHutHomeActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Twelve bars, progressBar1 to progressBar12 in the layout. Each stays shown until its
     * picture's request ends, and onCreate fixes which bar belongs to which picture, one block per
     * picture.
     */
    private ProgressBar tiffinProgress;
    private ProgressBar pizzaProgress;
    private ProgressBar nonVegProgress;
    private ProgressBar iceProgress;
    private ProgressBar southProgress;
    private ProgressBar viryaniProgress;
    private ProgressBar appleProgress;
    private ProgressBar bananaProgress;
    private ProgressBar grapesProgress;
    private ProgressBar onionProgress;
    private ProgressBar palakProgress;
    private ProgressBar gajarProgress;


    /**
     * Serves the slides of the auto-scrolling pager. As an inner class it reads the activity's
     * slideLayouts and calls the activity's getSystemService. Pages are inflated when ViewPager
     * asks for them, and nothing is cached between calls.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        /**
         * Nothing to prepare here: every page comes from the enclosing activity's state when
         * ViewPager asks for it.
         */
        public SlidePagerAdapter() {

        }

        /**
         * Each page is inflated from slideLayouts[position] and added to the container. The view
         * itself is returned as the page key, which is what isViewFromObject and destroyItem
         * depend on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page; it is only used within this call.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the inflater only creates the page and the next line adds
            // it exactly once. Passing the container still applies its layout parameters to the
            // page.
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            if (position == 0) {
                TextView nameView = view.findViewById(R.id.txt_name);
            }
            return view;
        }


        @Override
        public int getCount() {
            // The page count follows slideLayouts, so adding a layout there also adds a page and a
            // dot.
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it added.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added for this position, so pages do not pile
            // up in the container.
            container.removeView(view);
        }
    }

    /**
     * Opens the developer page on the store in a new task. Any failure to start it, such as no app
     * handling the URL, is only printed.
     */
    private void openDeveloperPage() {
        try {
            String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleApps";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl));
            // NEW_TASK opens the viewer in its own task instead of on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fixed recommendation text, which ends with the store link, through a chooser so
     * the user picks the target app.
     */
    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Example Apps ");
        String message = "\nHello,\n\n"
                + "Recommending the catalog app to easily create and share catalogue"
                + " and search for available catalogue at your location.\n\n" +
        "https://play.google.com/store/apps/details?id=com.example.paanhut";
        share.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser shows the picker every time, so a saved default app does not skip it.
        startActivity(Intent.createChooser(share, "Share With"));

    }

    /**
     * Opens this app's store page. As in openDeveloperPage, a failure to start is printed and
     * otherwise ignored.
     */
    private void openPlayStorePage() {
        try {
            String appUrl = "https://play.google.com/store/apps/details?id=com.example.paanhut";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain-text email to the support address with a fixed subject and greeting, and
     * shows it through a chooser.
     */
    private void sendSupportEmail() {
        try {
            // The log line carries only its tag; the message is empty.
            Log.i("Send email", "");
            // EXTRA_EMAIL expects an array of recipients, even for a single one.
            String[] TO = {"support@exampleapps.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Catalogue Business Mobile App");
            // The body holds only the greeting, and the user writes the rest.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");

            try {
                // The inner catch covers a device with no app for this intent and reports it with
                // a toast. The "Finished" log runs as soon as the chooser starts, not after any
                // mail is sent.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                Log.i("Finished send email...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (android.content.ActivityNotFoundException anfe) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RecyclerView recyclerView;
    /**
     * The email this screen shows and passes on; null means a guest. It is read from MyPrefs,
     * replaced by the signed-in user's email when that is non-empty, and refreshed in onResume.
     */
    String userEmail;
    /**
     * The text saved by LocationSetupActivity, or null until a location has been set. It is read
     * only in onCreate, so a new address shows only once the screen is created again.
     */
    String currentAddress;

    private FirebaseAuth auth;
    private SlidePagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * Filled only inside openServiceCategory's callback, which clears it first. Its size picks the
     * screen that opens next.
     */
    List<Service> services = new ArrayList<>();
    /**
     * Rebuilt by every updateDots call, with index i holding the dot for page i.
     */
    private TextView[] dotViews;
    /**
     * The layout ids of the slides, one page and one dot each. Assigned in onCreate before
     * updateDots and setAdapter, since both read it.
     */
    private int[] slideLayouts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_app);

        // Drawing system bar backgrounds and replacing the window background both need API 21,
        // hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // These three views are part of the toolbar's layout, so they are looked up from the
        // toolbar.
        TextView toolbar_address = toolbar.findViewById(R.id.toolbar_address);
        TextView set_location = toolbar.findViewById(R.id.set_location);
        TextView txt_user = toolbar.findViewById(R.id.txt_user);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon. addDrawerListener lets it
        // follow the drawer's state, and syncState then draws the icon for the state the drawer is
        // in now.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Drawer menu clicks come back to this activity, in onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);
        View header = navigationView.getHeaderView(0);
        TextView logged_in_user = header.findViewById(R.id.logged_in_user);
        // Starts as guest text. It is replaced below when an email is known, and again in every
        // onResume.
        logged_in_user.setText("Login as guest");
        // Kept as a field because the dashboard button, the orders menu item and onResume ask it
        // for the current user later.
        auth = FirebaseAuth.getInstance();
        // prefsEditor is obtained but no changes are written through it in this method.
        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        userEmail = sharedPrefs.getString("email", null);
        // For example "PIN 100001" or "North - 100001", as LocationSetupActivity writes it.
        currentAddress = sharedPrefs.getString("currentAddress", null);
        // A saved address replaces the set-location prompt. With no saved address the prompt
        // stays, and the address view keeps its layout visibility.
        if (currentAddress != null) {
            toolbar_address.setText(currentAddress);
            toolbar_address.setVisibility(View.VISIBLE);
            set_location.setVisibility(View.GONE);
        }
        // A push opened with its "view" button (MyApplication) brings its message here.
        showNotification(getIntent());
        // A non-empty value from auth.getCurrentUser().getEmail() takes precedence over the email stored in MyPrefs;
        // otherwise the stored one, possibly null, is kept.
        if (auth.getCurrentUser() != null && auth.getCurrentUser().getEmail() != null && auth.getCurrentUser().getEmail().length() > 0) {
            userEmail = auth.getCurrentUser().getEmail();

        }

        // A null email leaves the "Login as guest" text set above.
        if (userEmail != null) {
            logged_in_user.setText("Login as\n" + userEmail);
        }
        // LocationSetupActivity saves the choice and then brings this screen back with CLEAR_TOP.
        set_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LocationSetupActivity.class);
                startActivity(intent);
            }
        });

        txt_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null email routes to login, otherwise to profile update. The login intent
                // still carries the "email" extra, which is then null.
                if (userEmail == null) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    intent.putExtra("email", userEmail);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), UpdateProfileActivity.class);
                    intent.putExtra("email", userEmail);
                    startActivity(intent);
                }

            }
        });
        // Each category has two buttons. One opens the user's own shop, or its creation, through
        // openServiceCategory. The other lists all shops of that category in MainActivity.
        Button btn_create_paan_shop = (Button) findViewById(R.id.btn_create_paan_shop);
        Button btn_show_paan_online = (Button) findViewById(R.id.btn_view_all_paan_shop);

        Button btn_create_paan_sweets_shop = (Button) findViewById(R.id.btn_create_paan_sweets_shop);
        Button btn_show_paan_sweets_online = (Button) findViewById(R.id.btn_view_all_sweets_paan_online);

        TextView txt_call = findViewById(R.id.txt_call);
        TextView txt_chat = findViewById(R.id.txt_chat);
        TextView txt_mail = findViewById(R.id.txt_mail);

        txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap may not place the call: callNumber only asks for the permission when it
                // is missing, and the user must tap again afterwards.
                callNumber("5550100100");
            }
        });

        txt_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Given with its country prefix and no "+", because openWhatsApp adds the "+"
                // itself.
                openWhatsApp("915550100100");
            }
        });
        txt_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mail chooser. A device without a mail app is told so by a toast inside
                // sendSupportEmail.
                sendSupportEmail();
            }
        });
        ((MyApplication) getApplication()).buildGoogleApiClient(this, this);

        btn_create_paan_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens right away. openServiceCategory starts a read, and its callback
                // picks the screen.
                openServiceCategory("Paan");
            }
        });

        btn_show_paan_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), MainActivity.class);
                // "online" is passed as the string "Y", not a boolean, so any reader of this extra
                // must compare strings.
                intent.putExtra("online", "Y");
                // catalogueType selects the category MainActivity lists. The SweetPaan button
                // below sends the same two extras with its own category.
                intent.putExtra("catalogueType", "Paan");

                startActivity(intent);
            }
        });

        btn_create_paan_sweets_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the Paan button, with the category "SweetPaan".
                openServiceCategory("SweetPaan");
            }
        });

        btn_show_paan_sweets_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                intent.putExtra("online", "Y");
                intent.putExtra("catalogueType", "SweetPaan");
                startActivity(intent);
            }
        });

        FloatingActionButton fab_dashboard = (FloatingActionButton) findViewById(R.id.fab_dashboard);
        fab_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch depends on auth.getCurrentUser() rather than on userEmail, so a user with only a
                // stored email and no auth result is sent to login.
                if (auth.getCurrentUser() != null) {
                    Intent intent = new Intent(getApplicationContext(), BusinessHomeActivity.class);
                    // userEmail here may come from MyPrefs or from the signed-in user, whichever
                    // onCreate or onResume set last.
                    intent.putExtra("email", userEmail);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    intent.putExtra("email", userEmail);
                    startActivity(intent);
                }
            }
        });


        // defining the auto scroll view pager
        AutoScrollViewPager pager = findViewById(R.id.view_pager);
        pager.startAutoScroll();

        // scroll interval of 2 seconds
        pager.setInterval(2000);

        // enable / disable auto cycle depends on your wish ,true to enable false to disable
        pager.setCycle(true);

        // container for the page indicator dots
        dotsLayout = findViewById(R.id.layoutDots);

        // add few more layouts if you want
        slideLayouts = new int[]{
                R.layout.small_welcome_slide1,
                R.layout.small_welcome_slide2,
                R.layout.small_welcome_slide3,
                R.layout.small_welcome_slide4,
                R.layout.small_welcome_slide5

        };

        //adding bottom dots
        updateDots(0);

        // The adapter reads slideLayouts when it is asked for its count and pages, so slideLayouts
        // must be assigned before setAdapter.
        pagerAdapter = new SlidePagerAdapter();
        // Attaching the adapter makes the pager ask for getCount and the first pages. Page 0 shows
        // first, matching the dots already drawn by updateDots(0).
        pager.setAdapter(pagerAdapter);
        // Registers the listener that recolours the dots whenever a page becomes selected.
        pager.addOnPageChangeListener(pageChangeListener);


        ImageView img_tiffin = findViewById(R.id.img_tiffin);
        // progressBar1 belongs to img_tiffin. Bars are matched to pictures by these lookups, not
        // by the numbers in the image links.
        tiffinProgress = findViewById(R.id.progressBar1);

        // Building the request does not start it. The listener is attached next, and into() at the
        // end starts the load.
        RequestBuilder<Drawable> tiffin = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_4.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // The progress bar is hidden on both failure and success. The image is made visible only
        // on success, so after a failed load its visibility stays as the layout set it. Every
        // image block below follows the same pattern.
        tiffin.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                tiffinProgress.setVisibility(View.GONE);
                // Returning false lets Glide carry on as usual after a failure and show any error
                // drawable in the target. Returning true would mean the failure was handled here.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                tiffinProgress.setVisibility(View.GONE);
                img_tiffin.setVisibility(View.VISIBLE);
                // Returning false lets Glide put the drawable into img_tiffin itself; the listener
                // only toggles visibility.
                return false;
            }
        });
        tiffin.into(img_tiffin);

        ImageView img_pizza = findViewById(R.id.img_pizza);
        // progressBar2 belongs to img_pizza, with the same listener pattern as the first block.
        pizzaProgress = findViewById(R.id.progressBar2);
        RequestBuilder<Drawable> pizza = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        pizza.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pizzaProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pizzaProgress.setVisibility(View.GONE);
                img_pizza.setVisibility(View.VISIBLE);
                return false;
            }
        });
        pizza.into(img_pizza);

        ImageView img_non_veg = findViewById(R.id.img_non_veg);
        // progressBar3 belongs to img_non_veg.
        nonVegProgress = findViewById(R.id.progressBar3);
        RequestBuilder<Drawable> non_veg = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_8.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        non_veg.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                nonVegProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                nonVegProgress.setVisibility(View.GONE);
                img_non_veg.setVisibility(View.VISIBLE);
                return false;
            }
        });
        non_veg.into(img_non_veg);

        ImageView img_ice = findViewById(R.id.img_ice);
        // progressBar4 belongs to img_ice.
        iceProgress = findViewById(R.id.progressBar4);
        RequestBuilder<Drawable> ice = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        ice.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                iceProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iceProgress.setVisibility(View.GONE);
                img_ice.setVisibility(View.VISIBLE);
                return false;
            }
        });
        ice.into(img_ice);

        ImageView img_south = findViewById(R.id.img_south);
        // progressBar5 belongs to img_south.
        southProgress = findViewById(R.id.progressBar5);
        RequestBuilder<Drawable> south = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_5.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        south.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                southProgress.setVisibility(View.GONE);

                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                southProgress.setVisibility(View.GONE);
                img_south.setVisibility(View.VISIBLE);
                return false;
            }
        });
        south.into(img_south);
        ImageView img_viryani = findViewById(R.id.img_viryani);
        // progressBar6 belongs to img_viryani.
        viryaniProgress = findViewById(R.id.progressBar6);
        RequestBuilder<Drawable> viryani = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        viryani.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                viryaniProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                viryaniProgress.setVisibility(View.GONE);
                img_viryani.setVisibility(View.VISIBLE);
                return false;
            }
        });
        viryani.into(img_viryani);

        ImageView img_apple = findViewById(R.id.img_apple);
        // progressBar7 belongs to img_apple.
        appleProgress = findViewById(R.id.progressBar7);
        RequestBuilder<Drawable> apple = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        apple.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                appleProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                appleProgress.setVisibility(View.GONE);
                img_apple.setVisibility(View.VISIBLE);
                return false;
            }
        });
        apple.into(img_apple);

        ImageView img_banana = findViewById(R.id.img_banana);
        // progressBar8 belongs to img_banana.
        bananaProgress = findViewById(R.id.progressBar8);
        RequestBuilder<Drawable> banana = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        banana.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                bananaProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                bananaProgress.setVisibility(View.GONE);
                img_banana.setVisibility(View.VISIBLE);
                return false;
            }
        });
        banana.into(img_banana);

        ImageView img_grapes = findViewById(R.id.img_grapes);
        // progressBar9 belongs to img_grapes.
        grapesProgress = findViewById(R.id.progressBar9);
        RequestBuilder<Drawable> grapes = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        grapes.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                grapesProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                grapesProgress.setVisibility(View.GONE);
                img_grapes.setVisibility(View.VISIBLE);
                return false;
            }
        });
        grapes.into(img_grapes);

        ImageView img_onion = findViewById(R.id.img_onion);
        // progressBar10 belongs to img_onion.
        onionProgress = findViewById(R.id.progressBar10);
        RequestBuilder<Drawable> onion = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        onion.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onionProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                onionProgress.setVisibility(View.GONE);
                img_onion.setVisibility(View.VISIBLE);
                return false;
            }
        });
        onion.into(img_onion);

        ImageView img_palak = findViewById(R.id.img_palak);
        // progressBar11 belongs to img_palak.
        palakProgress = findViewById(R.id.progressBar11);
        RequestBuilder<Drawable> palak = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        palak.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                palakProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                palakProgress.setVisibility(View.GONE);
                img_palak.setVisibility(View.VISIBLE);
                return false;
            }
        });
        palak.into(img_palak);
        ImageView img_gajar = findViewById(R.id.img_gajar);
        // This request for img_gajar has no listener, so it never touches gajarProgress.
        RequestBuilder<Drawable> gajar = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        gajar.into(img_gajar);
        // progressBar12 is looked up after the first request for img_gajar has started. Only the
        // second request's listener hides it.
        gajarProgress = findViewById(R.id.progressBar12);
        RequestBuilder<Drawable> gajar_1 = Glide
                .with(this)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/HOME_IMAGES%2Fpaan_image_12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Only gajar_1 carries the listener, so gajarProgress is hidden and img_gajar revealed by
        // this second request for the same URL.
        gajar_1.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                gajarProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                gajarProgress.setVisibility(View.GONE);
                img_gajar.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // A second into() on the same view clears the request Glide already holds for that view.
        // The load that completes is therefore this one, whose listener hides gajarProgress.
        gajar_1.into(img_gajar);


    }

    /**
     * Called instead of onCreate when an intent reaches this existing instance, for example a push
     * opened while the screen is running. setIntent is not called, so getIntent keeps returning
     * the intent that created the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showNotification(intent);
    }

    private void showNotification(Intent intent) {
        // The "notification" extra carries the message text. An intent without it shows nothing.
        String notification = intent.getStringExtra("notification");
        if (notification != null) {
            Toast.makeText(getApplicationContext(), notification, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Looks up SERVICE entries for userEmail and keeps only those whose category matches. With no
     * match it opens CreateServiceActivity for that category; with any match it opens
     * BusinessHomeActivity.
     */
    private void openServiceCategory(String category) {
        // A one-time query filtered on the server by serviceOwnedBy. The category is checked on
        // the device afterwards, since a query can order by only one child.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference db = database.getReference().child("SERVICE");

        // Uses userEmail as it stands when the button is tapped, which is null for a guest.
        db.orderByChild("serviceOwnedBy").equalTo(userEmail)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // services is a shared field, so it is emptied on every callback to stop
                        // results from an earlier category or an earlier callback from being
                        // counted again.
                        services.clear();
                        for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                            // Each child is mapped to Service through Firebase's class mapping.
                            Service service = messageSnapshot.getValue(Service.class);
                            // The comparison ignores case, and a null service category never
                            // matches because equalsIgnoreCase(null) returns false. The category
                            // strings passed in ("Paan", "SweetPaan") must agree with the stored
                            // values apart from case.
                            if (category.equalsIgnoreCase(service.getServiceCategory())) {
                                services.add(service);
                            }
                        }
                        if (services.size() == 0) {
                            Intent intent = new Intent(PannHutHomeActivity.this.getApplicationContext(), CreateServiceActivity.class);
                            // catalogueType tells CreateServiceActivity which category to create,
                            // using the same key as the MainActivity buttons.
                            intent.putExtra("catalogueType", category);
                            startActivity(intent);
                        } else if (services.size() > 0) {
                            // No extras are passed here, unlike the dashboard button, which adds
                            // "email".
                            Intent intent = new Intent(getApplicationContext(), BusinessHomeActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read is only logged; no screen is opened in that case.
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });
    }

    /**
     * GET_ACTIVITIES is only a lookup flag here; a NameNotFoundException means the package is
     * absent and maps to false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * View pager page change listener
     */

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // position is the newly selected page, so moving to the third slide calls
            // updateDots(2).
            updateDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Rebuilds every dot from scratch on each call rather than recolouring the existing ones. It
     * relies on slideLayouts being assigned before the first call, and on both colour arrays
     * having at least slideLayouts.length entries, because they are indexed by the page number.
     */
    private void updateDots(int currentPage) {
        // The dot array is replaced on every call, so nothing outside this method should keep a
        // reference to an older one.
        dotViews = new TextView[slideLayouts.length];
        // Both colour arrays come from resources and are indexed by page number, not by dot.
        int[] dotsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] dotsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps exactly one row of dots; without it every page change would append
        // another slideLayouts.length dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(PannHutHomeActivity.this);
            // fromHtml turns the numeric entity into a single character, which serves as the dot.
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            // setTextSize(float) takes scaled pixels, so the dots follow the user's font size
            // setting.
            dotViews[i].setTextSize(35);
            // Inactive dots take their colour from the entry for the current page, not for their
            // own index. The whole row therefore changes tint as the pager moves, e.g. page 2
            // paints all inactive dots with dotsInactive[2].
            dotViews[i].setTextColor(dotsInactive[currentPage]);
            dotsLayout.addView(dotViews[i]);
        }

        //active dot
        if (dotViews.length > 0)
            dotViews[currentPage].setTextColor(dotsActive[currentPage]);

    }

    /**
     * Below API 23 the permission is granted at install time, so the call is placed directly.
     */
    private void callNumber(String phone) {
        //Check If Permission granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
            //Permission is not granted
            String[] permissions = {Manifest.permission.CALL_PHONE};
            // Request code 100 is the only tag by which a result handler could tell this request
            // apart. This method does not place the call when it only asks for permission.
            requestPermissions(permissions, 100);
        } else {
            //Permission is granted .. call phone
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is appended as given, so it must contain only characters valid in a tel:
            // URI.
            intent.setData(Uri.parse("tel:" + phone));
            // ACTION_CALL places the call at once without showing the dialer first, which is why
            // the CALL_PHONE permission is checked above.
            startActivity(intent);
        }

    }

    /**
     * The number must already include its full prefix without "+", since "+" is prepended here.
     */
    private void openWhatsApp(String phoneNumber) {

        // Used only by resolveActivity, to check that some app can take the intent.
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            // Encoding an empty message gives an empty string, so the link ends with an empty text
            // parameter. encode declares UnsupportedEncodingException, which the catch below
            // covers together with every other exception.
            String url = "https://api.whatsapp.com/send?phone=" + "+" + phoneNumber + "&text=" + URLEncoder.encode("", "UTF-8");
            // Prefers the com.whatsapp package and otherwise targets com.whatsapp.w4b, without
            // checking that the second one is installed.
            if (isPackageInstalled("com.whatsapp")) {
                i.setPackage("com.whatsapp");
            } else {
                i.setPackage("com.whatsapp.w4b");
            }
            i.setData(Uri.parse(url));
            // When no activity in the chosen package can handle the link, nothing is started and
            // no message is shown. The toast below appears only when an exception is thrown.
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e) {
            // Any exception thrown in the try block leads here, and the user sees the same toast
            // whatever the cause.
            Toast.makeText(getApplicationContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Every item, recognised or not, closes the drawer and returns true, so the item is always
     * treated as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Item ids are compared in turn. An unknown id matches nothing and goes straight to
        // closing the drawer.
        int id = item.getItemId();

        if (id == R.id.about_telnovo) {

            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", "https://exampleapps.example/about_exampleapps.html");
            startActivity(intent);

            //Web view activity starts here
        } else if (id == R.id.nav_my_order) {
            // The orders are the signed-in user's: a guest is sent to sign-in, as by My Account.
            Intent intent = new Intent(this, auth.getCurrentUser() == null ? LoginActivity_Single_Sign_in.class : PlacedOrderListActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_update) {
            // The update item opens this app's store page and "more" opens the developer page.
            // Both helpers print a failure to start and otherwise ignore it.
            openPlayStorePage();

        } else if (id == R.id.nav_share) {
            shareApp();

        } else if (id == R.id.nav_more) {
            openDeveloperPage();

        } else if (id == R.id.nav_contact) {
            // ContactUsActivity is started directly, without extras.
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);

        } else if (id == R.id.terms) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            // Terms and privacy pages are loaded from bundled assets through the same
            // WebViewActivity as the remote about page.
            intent.putExtra("url", "file:///android_asset/Terms_Conditions.html");
            startActivity(intent);

            //Web view activity starts here
        } else if (id == R.id.privacy) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/Privacy_Policy.html");
            startActivity(intent);
        } else if (id == R.id.nav_marketplace) {
            // The marketplace item opens OnlineProductActivity without extras.
            startActivity(new Intent(this, OnlineProductActivity.class));
        }

        // The drawer is looked up again here rather than kept in a field from onCreate.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Reads the user again each time this screen shows, as a sign-in started here ends back on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Same precedence as onCreate: MyPrefs first, then a non-empty email of the signed-in user
        // wins. A stored email is kept even when no user is signed in.
        userEmail = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("email", null);
        if (auth.getCurrentUser() != null && auth.getCurrentUser().getEmail() != null && auth.getCurrentUser().getEmail().length() > 0) {
            userEmail = auth.getCurrentUser().getEmail();
        }
        // The header view is looked up again on every resume.
        TextView logged_in_user = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.logged_in_user);
        // For example, a null email shows "Login as guest"; otherwise "Login as" is followed by
        // the email on a second line.
        logged_in_user.setText(userEmail == null ? "Login as guest" : "Login as\n" + userEmail);
    }

    /**
     * Left empty on purpose, so neither the back key nor onSupportNavigateUp() leaves this activity.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged; the screen keeps working without the client.
        Log.d("", "onConnectionFailed:" + connectionResult);
    }
}
