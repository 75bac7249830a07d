/*
 * Each method looks up its node, sets the record's id where needed, and writes the whole model
 * with setValue. Nothing waits for or checks the write's result. An update must follow a save, or
 * a read, that set the id, because updates address the record only by that id.
 */
package com.telnovo.paanhut.menu;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.offer.OfferModel;
import com.telnovo.paanhut.seller.Service;

/**
 * Writes menus, offers, menu open/close states and service totals to their database nodes. Each
 * method fetches the reference it needs into the shared field.
 */
public class FirebaseWriter {

    /**
     * Overwritten by every method, so it holds only the reference of the last call.
     */
    private DatabaseReference databaseReference;

    /**
     * Menus live under MENU_MASTER, the same name as their storage folder. The key is generated
     * first and stored in the menu, so the record holds the id it is saved under.
     */
    public void saveMenu(MenuModel menu) {
        databaseReference = FirebaseDatabase.getInstance().getReference("MENU_MASTER");
        // push() makes a new unique key on the device without a server round trip. It is stored in
        // the model before the write, so the saved record carries its own key.
        String menuId = databaseReference.push().getKey();
        menu.setMenuId(menuId);
        databaseReference.child(menuId).setValue(menu);
    }

    /**
     * Overwrites the whole menu record at its id, so getMenuId must already be set.
     */
    public void updateMenu(MenuModel menu) {
        databaseReference = FirebaseDatabase.getInstance().getReference("MENU_MASTER");
        // A null menu id makes child throw, so this cannot run on a menu that was never saved.
        databaseReference.child(menu.getMenuId()).setValue(menu);
    }

    /**
     * Offers are read from SERVICE_OFFER by serviceId (OfferListActivity, DashboardFragment).
     */
    public void saveOffer(OfferModel offer) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE_OFFER");
        String offerId = databaseReference.push().getKey();
        offer.setOfferId(offerId);
        databaseReference.child(offerId).setValue(offer);
    }

    /**
     * Overwrites the offer at its id, so saveOffer must have set getOfferId first.
     */
    public void updateOffer(OfferModel offer) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE_OFFER");
        databaseReference.child(offer.getOfferId()).setValue(offer);
    }

    /**
     * Writing null removes the whole offer node at that id.
     */
    public void deleteOffer(String offerId) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE_OFFER");
        databaseReference.child(offerId).setValue(null);
    }

    /**
     * The first save of a menu's state creates its record; later toggles overwrite the same one.
     * The menu's own status takes the state too, as the customer's menu row reads it there.
     */
    public void saveMenuClose(MenuCloseModel menuClose) {
        databaseReference = FirebaseDatabase.getInstance().getReference("MENU_CLOSE");
        // An empty or null id means this state was never saved; a key from push() is stored in the
        // model so the caller's next save reuses it.
        if (TextUtils.isEmpty(menuClose.getMenuCloseId())) {
            String menuCloseId = databaseReference.push().getKey();
            menuClose.setMenuCloseId(menuCloseId);
        }
        databaseReference.child(menuClose.getMenuCloseId()).setValue(menuClose);
        // The menu must have its menu id set. Only the status child is written, so the rest of the
        // menu record is untouched.
        FirebaseDatabase.getInstance().getReference("MENU_MASTER").child(menuClose.getMenuId())
                .child("status").setValue(menuClose.getStatus());
    }

    /**
     * Updates the service in place at SERVICE/serviceID, for example its rating totals.
     */
    public void saveService(Service service) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE");
        // setValue replaces the entire node, so the service must carry every field, not just the
        // changed totals.
        databaseReference.child(service.getServiceID()).setValue(service);
    }
}
