/*
 * Robolectric tests for society events, event photos and videos, product photos and the city
 * lists. Records are written with Shop.put or the photo, event and city builders, then screens are
 * started with Shop.start, using an Intent that Shop.next takes from the previous screen or a
 * hand-made one. Some tests check that live lists show each record once after a change. Others
 * compare TestSupport.listenerCount before a screen is built and after it is destroyed, to check
 * that closed screens leave no database listener. There is no @Before: most tests call
 * TestSupport.reset, and the rest start from Shop.open or Shop.adminHome.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.ViewCatalogueListActivity;
import com.telnovo.paanhut.city.City;
import com.telnovo.paanhut.city.CityListActivity;
import com.telnovo.paanhut.event.AddEventActivity;
import com.telnovo.paanhut.event.Event;
import com.telnovo.paanhut.event.EventListActivity;
import com.telnovo.paanhut.event.EventPhotosListActivity;
import com.telnovo.paanhut.event.VideoListActivity;
import com.telnovo.paanhut.event.VideoUploadModel;
import com.telnovo.paanhut.exo.ExoPlayerActivity;
import com.telnovo.paanhut.food.ProductPhotosListActivity;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.review.ReviewListActivity;
import com.telnovo.paanhut.seller.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Society events, their photos and videos, product photos and the city lists (all but the admin's city list started by intent only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EventJobsTest {

    @Test
    public void eventIsAddedThenItsPhotosAndVideosOpen() throws Exception {
        Shop.open();
        EventListActivity events = Shop.start(EventListActivity.class, eventList());
        // The empty-list text is matched exactly, four leading spaces included.
        assertTrue(TestSupport.texts(events.getWindow().getDecorView()).contains("    No Information found for the Events.."));
        shadowOf(events).clickMenuItem(R.id.add);
        // In this file Shop.next returns the Intent the screen started, not an activity, and
        // Shop.start builds the next screen from that Intent.
        Intent add = Shop.next(events, AddEventActivity.class);
        // The society id given to the event list is passed on to the add form, and from there into
        // the saved event.
        assertEquals("so1", add.getStringExtra("societyId"));

        AddEventActivity form = Shop.start(AddEventActivity.class, add);
        ((EditText) form.findViewById(R.id.event_name)).setText("Holi Milan");
        ((EditText) form.findViewById(R.id.event_description)).setText("Colours in the garden");
        form.findViewById(R.id.btn_save_event).performClick();
        // Exactly one event is saved, and its generated eventId links the photo and video records
        // below.
        List<Event> saved = Shop.read("SOCIETY_EVENT", Event.class);
        assertEquals(1, saved.size());
        String eventId = saved.get(0).getEventId();
        assertEquals("so1", saved.get(0).getSocietyId());
        photo(eventId, "p1");
        VideoUploadModel video = new VideoUploadModel();
        video.setEventId(eventId);
        video.setDescription("Holi dance");
        video.setVideoLink("file:///videos/holi.mp4");
        Shop.put("SOCIETY_EVENT_VIDEO/v1", video);

        // Saving the form starts the event list again, and it now shows the new event in row 0.
        EventListActivity list = Shop.start(EventListActivity.class, Shop.next(form, EventListActivity.class));
        RecyclerView rows = list.findViewById(R.id.note_recycler_view);
        assertTrue(TestSupport.texts(Shop.row(rows, 0)).contains("Holi Milan"));

        // Each event row has its own photo and video buttons, and each button opens that event's
        // list.
        Shop.row(rows, 0).findViewById(R.id.image_upload).performClick();
        EventPhotosListActivity photos = Shop.start(EventPhotosListActivity.class, Shop.next(list, EventPhotosListActivity.class));
        showsFirstPhotoFullThenTheTappedOne(photos);

        Shop.row(rows, 0).findViewById(R.id.video_upload).performClick();
        VideoListActivity videos = Shop.start(VideoListActivity.class, Shop.next(list, VideoListActivity.class));
        RecyclerView videoRows = videos.findViewById(R.id.note_recycler_view);
        assertTrue(TestSupport.texts(Shop.row(videoRows, 0)).contains("Holi dance"));
        Shop.tapRow(videoRows, 0);
        ExoPlayerActivity player = Shop.start(ExoPlayerActivity.class, Shop.next(videos, ExoPlayerActivity.class));
        VideoView view = player.findViewById(R.id.video_view);
        // The player is given the video's stored link unchanged.
        assertEquals("file:///videos/holi.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void productPhotosListShowsTheFirstAndTheTappedPhotoFull() throws Exception {
        TestSupport.reset();
        photo("e1", "p1");
        // The product photo list is opened with the same eventId extra and shows the same
        // SOCIETY_EVENT_PHOTO record.
        ProductPhotosListActivity photos = Shop.start(ProductPhotosListActivity.class,
                new Intent().putExtra("eventId", "e1"));
        showsFirstPhotoFullThenTheTappedOne(photos);
    }

    @Test
    public void liveListsShowEachRowOnceAfterAChange() throws Exception {
        TestSupport.reset();
        Event first = event("ev1", "Holi Milan");
        Shop.put("SOCIETY_EVENT/ev1", first);
        photo("e1", "p1");
        Shop.put("city/c1", city("Pune"));
        TestSupport.idle();
        Intent photosOfE1 = new Intent().putExtra("eventId", "e1");
        // All five screens are started before the change, so each one is already listening when
        // the second records arrive.
        Activity[] screens = {
                Shop.start(EventListActivity.class, eventList()),
                Shop.start(EventPhotosListActivity.class, photosOfE1),
                Shop.start(ProductPhotosListActivity.class, photosOfE1),
                Shop.start(CityListActivity.class, new Intent()),
                Shop.start(ReviewListActivity.class, new Intent()),
        };

        // Each list had one record and gets one more, so it must show 2. A list that re-added
        // every row on a change would show 1 + 2 = 3.
        Shop.put("SOCIETY_EVENT/ev2", event("ev2", "Ganesh Puja"));
        photo("e1", "p2");
        Shop.put("city/c2", city("Nashik"));
        TestSupport.idle();
        for (Activity screen : screens) {
            RecyclerView rows = screen.findViewById(R.id.note_recycler_view);
            // The screen's class name is the assertion message, so a failure names the list that
            // went wrong.
            assertEquals(screen.getClass().getSimpleName(), 2, rows.getAdapter().getItemCount());
        }
    }

    /**
     * A full photo that can't be downloaded is reported and its loading dialog goes; the event's
     * photo and video lists, once closed, leave no database listener behind.
     */
    @Test
    public void failedPhotoIsReportedAndClosedListsStopListening() throws Exception {
        TestSupport.reset();
        photo("e1", "p1");
        String full = Shop.read("SOCIETY_EVENT_PHOTO", ProductPhotoModel.class).get(0).getFullImageUrl();
        // Deleting the stored full image makes its download fail. assertTrue also checks that the
        // file was there to delete.
        assertTrue(new File(Uri.parse(full).getPath()).delete());
        // The baseline is taken before either screen is built.
        int listeners = TestSupport.listenerCount();
        Intent ofE1 = new Intent().putExtra("eventId", "e1");
        ActivityController<EventPhotosListActivity> photos = Robolectric.buildActivity(EventPhotosListActivity.class, ofE1).setup();
        ActivityController<VideoListActivity> videos = Robolectric.buildActivity(VideoListActivity.class, ofE1).setup();
        TestSupport.idle();

        Shop.tapRow(photos.get().findViewById(R.id.note_recycler_view), 0);
        // After the failed download the loading dialog is no longer showing, and the toast names
        // the missing path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No file stored at EVENT/p1.png", ShadowToast.getTextOfLatestToast());

        photos.destroy();
        videos.destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());
    }

    @Test
    public void cityListsShowCitiesAndStayOnATap() {
        BusinessHomeActivity admin = Shop.adminHome();
        Shop.put("city/c1", city("Pune"));
        TestSupport.idle();
        shadowOf(admin).clickMenuItem(R.id.cities);
        // The admin's city list and ReviewListActivity both list city records, and both are
        // checked with the same row.
        for (Activity cities : List.of(Shop.start(CityListActivity.class, Shop.next(admin, CityListActivity.class)),
                Shop.start(ReviewListActivity.class, new Intent()))) {
            RecyclerView rows = cities.findViewById(R.id.note_recycler_view);
            assertTrue(TestSupport.texts(Shop.row(rows, 0)).contains("Pune"));
            assertTrue(TestSupport.texts(Shop.row(rows, 0)).contains("City of Pune"));
            Shop.tapRow(rows, 0);
            // Tapping a city starts no activity.
            assertEquals(null, shadowOf(cities).getNextStartedActivity());
        }
    }

    @Test
    public void listScreensLeaveNoListenerWhenClosed() {
        // The opened shop's Service supplies the extras the catalogue, offer and menu screens
        // need.
        Service service = Shop.open();
        LookupModel paan = new LookupModel();
        paan.setLookupName("Paan");
        // The baseline is taken after the shop is opened, so only listeners left by the screens
        // would change it.
        int before = TestSupport.listenerCount();
        for (ActivityController<?> screen : List.of(Robolectric.buildActivity(CityListActivity.class, new Intent()),
                Robolectric.buildActivity(ReviewListActivity.class, new Intent()),
                Robolectric.buildActivity(ProductPhotosListActivity.class, new Intent().putExtra("eventId", "e1")),
                Robolectric.buildActivity(EventListActivity.class, eventList()),
                Robolectric.buildActivity(ViewCatalogueListActivity.class, new Intent().putExtra("serviceId", service.getServiceID())),
                Robolectric.buildActivity(OfferListActivity.class, new Intent().putExtra("service", service)),
                Robolectric.buildActivity(MenuListActivity.class, new Intent().putExtra("service", service).putExtra("lookupModel", paan)))) {
            screen.setup();
            TestSupport.idle();
            // The full teardown, pause then stop then destroy, is run before counting, so a
            // listener removed in any of those steps counts as removed.
            screen.pause().stop().destroy();
            TestSupport.idle();
            assertEquals(screen.get().getClass().getSimpleName(), before, TestSupport.listenerCount());
        }
    }

    /** As the app would start the event list for a society. */
    private static Intent eventList() {
        return new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class).putExtra("societyId", "so1");
    }

    /** The first photo's full image shows as the list loads and opens full screen; a tap on a thumbnail loads it again. */
    private static void showsFirstPhotoFullThenTheTappedOne(Activity photos) {
        // The first photo's full image must show as soon as the list has loaded, before any tap.
        ImageView full = photos.findViewById(R.id.full_image_view);
        assertTrue("full image not shown on load", showsBitmap(full));
        full.performClick();
        // The URL checked is that of the first SOCIETY_EVENT_PHOTO record, the one shown full.
        String fullUrl = Shop.read("SOCIETY_EVENT_PHOTO", ProductPhotoModel.class).get(0).getFullImageUrl();
        assertEquals(fullUrl, Shop.next(photos, ShowFullImagesActivity.class).getStringExtra("url"));

        // Clearing the image means the check after the tap can only pass if the tap loads it
        // again.
        full.setImageDrawable(null);
        RecyclerView thumbs = photos.findViewById(R.id.note_recycler_view);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        Shop.tapRow(thumbs, 0);
        assertTrue("full image not shown on tap", showsBitmap(full));
    }

    private static boolean showsBitmap(ImageView view) {
        // An image view counts as showing a photo only when it holds a BitmapDrawable with a
        // non-null bitmap.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private static void photo(String eventId, String id) throws Exception {
        ProductPhotoModel photo = new ProductPhotoModel();
        // The photo record keeps the event id in its productId field, and the photo lists use that
        // field to find an event's photos.
        photo.setProductId(eventId);
        // Shop.stored gives the URL of a stored image at that path. The full image's URL is what
        // failedPhotoIsReportedAndClosedListsStopListening parses to delete the file.
        photo.setImageUrl(Shop.stored("EVENT/" + id + "-small.png"));
        photo.setFullImageUrl(Shop.stored("EVENT/" + id + ".png"));
        Shop.put("SOCIETY_EVENT_PHOTO/" + id, photo);
        TestSupport.idle();
    }

    private static Event event(String id, String name) {
        Event event = new Event();
        event.setEventId(id);
        event.setName(name);
        // Every built event has status A.
        event.setStatus("A");
        return event;
    }

    private static City city(String name) {
        City city = new City();
        city.setName(name);
        // The description is derived from the name, so Pune gets City of Pune, which
        // cityListsShowCitiesAndStayOnATap expects in the row.
        city.setDescription("City of " + name);
        return city;
    }
}
