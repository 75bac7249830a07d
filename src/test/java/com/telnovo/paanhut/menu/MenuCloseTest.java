package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.close.MenuCloseAdapter;
import com.telnovo.paanhut.close.MenuCloseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A menu's open/closed switch. Nothing in the app creates MenuCloseAdapter yet, so the test gives it
 * the rows and binds one recycled row holder to them as a list would.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCloseTest {

    @Test
    public void switchShowsAndSavesEachMenusOwnStateOnARecycledRow() {
        TestSupport.reset();
        MenuCloseModel paan = model("mc1", "Paan", "C");
        MenuCloseModel sweets = model("mc2", "Sweets", "O");
        Shop.put("MENU_CLOSE/mc1", paan);
        Shop.put("MENU_CLOSE/mc2", sweets);
        TestSupport.idle();
        MenuCloseAdapter adapter = new MenuCloseAdapter(Arrays.asList(paan, sweets),
                RuntimeEnvironment.getApplication());
        MenuCloseViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        Switch open = row.itemView.findViewById(com.telnovo.paanhut.R.id.simpleSwitch1);

        adapter.onBindViewHolder(row, 0);
        assertFalse(open.isChecked());
        adapter.onBindViewHolder(row, 1);
        assertTrue(open.isChecked());
        adapter.onBindViewHolder(row, 0);
        assertFalse("closed menu shown open on a recycled row", open.isChecked());
        TestSupport.idle();
        assertEquals("binding wrote the previous row's menu", "C", status("mc1"));
        assertEquals("O", status("mc2"));

        open.setChecked(true);
        TestSupport.idle();
        assertEquals("O", status("mc1"));
        open.setChecked(false);
        TestSupport.idle();
        assertEquals("C", status("mc1"));
        assertEquals(2, Shop.read("MENU_CLOSE", MenuCloseModel.class).size());
    }

    private static MenuCloseModel model(String id, String menuFor, String status) {
        MenuCloseModel model = new MenuCloseModel();
        model.setMenuCloseId(id);
        model.setMenuFor(menuFor);
        model.setServiceName("Ravi Paan Corner");
        model.setStatus(status);
        return model;
    }

    private static String status(String id) {
        List<MenuCloseModel> models = Shop.read("MENU_CLOSE", MenuCloseModel.class);
        for (MenuCloseModel model : models) {
            if (id.equals(model.getMenuCloseId())) {
                return model.getStatus();
            }
        }
        return null;
    }
}
