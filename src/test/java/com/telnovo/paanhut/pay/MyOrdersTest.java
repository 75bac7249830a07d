/*
 * Tests the My Orders screen and the bill screens it opens, against orders, details and
 * account-book rows stored for two users. setUp writes five orders, their items and four
 * account-book entries; the helpers below store more rows or reach the list on each tab.
 * openMyOrders starts PlacedOrderListActivity as the home menu does. select switches tabs through
 * the bottom navigation, and PayFixtures.tapRow with next() opens a bill. The tests check that
 * only the signed-in user's rows show and that totals add up. They also check that bills ignore
 * other orders, that listeners are released on leaving, and that recycled rows keep no state from
 * an earlier order.
 */
package com.telnovo.paanhut.pay;

import static com.telnovo.paanhut.pay.PayFixtures.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.accountbook.AccountBookModel;
import com.telnovo.paanhut.myorder.HistoryOrderSummeryActivity;
import com.telnovo.paanhut.myorder.OrderSummeryActivity;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** My Orders (active orders, order history, account book) and the bill of an order, as the home menu opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyOrdersTest {

    /**
     * A second user whose rows must never appear for EMAIL.
     */
    static final String OTHER = "ravi@example.com";

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn(EMAIL, "Asha");
        // EMAIL owns 1001 on the active tab and 1002 and 1003 in the history; only 1001 (items
        // 75.5) and 1002 (items 30) have detail rows.
        order("1001", EMAIL, "P", "75.5");
        order("1002", EMAIL, "C", "30.0");
        order("1003", EMAIL, "CN", "15.0");
        order("1004", OTHER, "P", "40.0");
        order("1005", OTHER, "C", "50.0");
        detail("d1", "1001", "Meetha Paan", "20", "2");
        detail("d2", "1001", "Chocolate Paan", "35.5", "1");
        detail("d3", "1002", "Saada Paan", "10", "3");
        // EMAIL's entries give credits of 75.5 + 30 = 105.5, a debit of 30 and a balance of 75.5;
        // b4 belongs to OTHER and must not count.
        book("b1", EMAIL, "1001", "Cr", 75.5f);
        book("b2", EMAIL, "1002", "Cr", 30f);
        book("b3", EMAIL, "1002", "Dr", 30f);
        book("b4", OTHER, "1004", "Cr", 40f);
    }

    /**
     * orderNo is "00" followed by the id, so order 1001 shows as "Order No. 001001".
     */
    static void order(String id, String user, String status, String amount) {
        Order order = new Order();
        order.setOrderId(id);
        order.setOrderNo("00" + id);
        order.setUser(user);
        order.setStatus(status);
        order.setOrderAmount(amount);
        order.setShopName("Shop s1");
        order.setModeOfPayment("Cash");
        order.setOrderType("A");
        order.setDeliveryCharges("");
        PayFixtures.put("ORDER/" + id, order);
    }

    static void detail(String id, String orderId, String name, String price, String qty) {
        OrderDetails detail = new OrderDetails();
        detail.setOrderId(orderId);
        detail.setProductName(name);
        detail.setProductPrice(price);
        detail.setProductQty(qty);
        detail.setUnitValue("1 pc");
        detail.setProductCompany("");
        PayFixtures.put("ORDER_DETAILS/" + id, detail);
    }

    /**
     * The amount is a float, unlike the string amounts on Order; every entry gets the same created
     * date.
     */
    static void book(String id, String email, String orderId, String crDr, float amount) {
        AccountBookModel book = new AccountBookModel();
        book.setUserEmail(email);
        book.setOrderId(orderId);
        book.setOrderNo("00" + orderId);
        book.setTranCrDr(crDr);
        book.setAmount(amount);
        book.setCreatedDate("01-03-2026");
        PayFixtures.put("MY_ACCOUNT_BOOK/" + id, book);
    }

    /** As the home screen's "My Orders" menu item starts it: no extras. */
    static PlacedOrderListActivity openMyOrders() {
        PlacedOrderListActivity myOrders = Robolectric.buildActivity(PlacedOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlacedOrderListActivity.class)).setup().get();
        TestSupport.idle();
        return myOrders;
    }

    /**
     * The same view id holds the list on every tab, so one lookup serves all three.
     */
    static RecyclerView shownList(Activity activity) {
        return activity.findViewById(R.id.note_recycler_view);
    }

    /**
     * The idle after the tab change lets the new fragment read its data before the test looks at
     * it.
     */
    static void select(PlacedOrderListActivity myOrders, int item) {
        ((BottomNavigationView) myOrders.findViewById(R.id.navigation)).setSelectedItemId(item);
        TestSupport.idle();
    }

    static List<String> shown(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void activeOrdersHistoryAndAccountBookShowOnlyTheUsersOwn() {
        PlacedOrderListActivity myOrders = openMyOrders();
        // Of the active orders, only 1001 belongs to EMAIL; 1004 belongs to OTHER.
        assertEquals(1, shownList(myOrders).getAdapter().getItemCount());
        assertTrue(shown(myOrders).toString(), shown(myOrders).contains("Order No. 001001"));

        select(myOrders, R.id.two);
        // History holds 1002 and 1003; the test expects the text "Cancel" for the "CN" order 1003.
        assertEquals("own closed and cancelled orders", 2, shownList(myOrders).getAdapter().getItemCount());
        List<String> history = shown(myOrders);
        assertTrue(history.toString(), history.contains("Order No. 001003") && history.contains("Cancel"));
        assertTrue(history.toString(), !history.contains("Order No. 001005"));

        select(myOrders, R.id.three);
        List<String> texts = shown(myOrders);
        // The credits, 75.5 + 30 = 105.50, and the debit, 30.00, each show with two decimals; the
        // balance shows as 105.50 - 30 = 75.50.
        assertTrue(texts.toString(), texts.contains("₹105.50 Cr"));
        assertTrue(texts.toString(), texts.contains("₹30.00 Dr"));
        assertTrue(texts.toString(), texts.contains("₹75.50"));
        // Three rows, b1 to b3; b4 belongs to OTHER.
        assertEquals(3, shownList(myOrders).getAdapter().getItemCount());
    }

    @Test
    public void billOfAnActiveOrderShowsItsItemsOnceInTheAppColours() {
        // Items of 75.50 paid with a coupon of 10: the order charged 65.50.
        PayFixtures.put("ORDER/1001/couponAmount", 10);
        PayFixtures.put("ORDER/1001/orderAmount", "65.5");
        PlacedOrderListActivity myOrders = openMyOrders();
        PayFixtures.tapRow(shownList(myOrders), 0);
        OrderSummeryActivity bill = PayFixtures.next(myOrders, OrderSummeryActivity.class);

        // The title shows the stored orderAmount, 65.5, with two decimals, not the item total of
        // 75.50.
        assertEquals("Bill Amount : Rs. 65.50", bill.getSupportActionBar().getTitle().toString());
        TableLayout table = bill.findViewById(R.id.table);
        // The table has a header row, one row for each of d1 and d2, and a total row: four
        // children.
        assertEquals("header, two items, total", 4, table.getChildCount());
        TextView item = (TextView) ((TableRow) table.getChildAt(1)).getChildAt(0);
        assertEquals(ContextCompat.getColor(bill, R.color.toolbar_background), item.getCurrentTextColor());
        TextView header = (TextView) ((TableRow) table.getChildAt(0)).getChildAt(0);
        assertEquals(ContextCompat.getColor(bill, R.color.bg_color2), ((ColorDrawable) header.getBackground()).getColor());

        // A detail written for order 1004 while this bill is open must not add a row to it.
        detail("d9", "1004", "Another order's paan", "5", "1");
        assertEquals("another order's change adds no rows", 4, table.getChildCount());
    }

    @Test
    public void billOfAnAccountBookRowShowsItsItemsOnceInTheAppColours() {
        // Items of 30 paid with a coupon of 5: the order charged 25.
        PayFixtures.put("ORDER/1002/couponAmount", 5);
        PayFixtures.put("ORDER/1002/orderAmount", "25.0");
        PlacedOrderListActivity myOrders = openMyOrders();
        select(myOrders, R.id.three);
        RecyclerView book = shownList(myOrders);
        // Finds the first laid-out row remarked 001002; b2 and b3 both carry that order number.
        int row = 0;
        while (!"001002".equals(((TextView) book.getLayoutManager().findViewByPosition(row)
                .findViewById(R.id.txt_transaction_remark)).getText().toString())) {
            row++;
        }
        PayFixtures.tapRow(book, row);
        HistoryOrderSummeryActivity bill = PayFixtures.next(myOrders, HistoryOrderSummeryActivity.class);

        assertEquals("Bill Amount : Rs. 25.00", bill.getSupportActionBar().getTitle().toString());
        TableLayout table = bill.findViewById(R.id.table);
        assertEquals("header, one item, total", 3, table.getChildCount());
        TextView item = (TextView) ((TableRow) table.getChildAt(1)).getChildAt(0);
        assertEquals("Saada Paan", item.getText().toString());
        assertEquals(ContextCompat.getColor(bill, R.color.toolbar_background), item.getCurrentTextColor());
        TextView header = (TextView) ((TableRow) table.getChildAt(0)).getChildAt(0);
        // The history bill's header uses table_header, where the active bill's uses bg_color2.
        assertEquals(ContextCompat.getColor(bill, R.color.table_header), ((ColorDrawable) header.getBackground()).getColor());

        detail("d9", "1004", "Another order's paan", "5", "1");
        assertEquals("another order's change adds no rows", 3, table.getChildCount());
        // The title too stays at the stored 25.0, not the item total of 30.
        assertEquals("Bill Amount : Rs. 25.00", bill.getSupportActionBar().getTitle().toString());
    }

    /** Opens the screen that from started, as the user sees it, and leaves it. */
    private static void openAndLeave(Activity from, Class<? extends Activity> type) {
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type,
                PayFixtures.parcelled(shadowOf(from).getNextStartedActivity())).setup();
        TestSupport.idle();
        // The screen is destroyed straight away, so whatever listeners it added must be gone by
        // the final count.
        next.destroy();
    }

    @Test
    public void leavingMyOrdersAndTheirBillsLeavesNoListener() {
        // A baseline count, so that listeners the screens add and then release cancel out.
        int before = TestSupport.listenerCount();
        ActivityController<PlacedOrderListActivity> controller = Robolectric.buildActivity(PlacedOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlacedOrderListActivity.class)).setup();
        TestSupport.idle();
        PlacedOrderListActivity myOrders = controller.get();
        PayFixtures.tapRow(shownList(myOrders), 0);
        openAndLeave(myOrders, OrderSummeryActivity.class);

        // The account book is left for the history before its data arrives.
        BottomNavigationView navigation = myOrders.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.three);
        // Each pending transaction is run at once, so the account book is replaced by the history
        // before TestSupport.idle delivers its data.
        myOrders.getSupportFragmentManager().executePendingTransactions();
        navigation.setSelectedItemId(R.id.two);
        myOrders.getSupportFragmentManager().executePendingTransactions();
        TestSupport.idle();

        select(myOrders, R.id.three);
        PayFixtures.tapRow(shownList(myOrders), 0);
        openAndLeave(myOrders, HistoryOrderSummeryActivity.class);
        controller.destroy();
        TestSupport.idle();
        // Every screen and fragment left above must have released its listeners.
        assertEquals(before, TestSupport.listenerCount());
    }

    @Test
    public void accountBookShownAgainCountsEachEntryOnce() {
        PlacedOrderListActivity myOrders = openMyOrders();
        select(myOrders, R.id.three);
        FragmentManager fragments = myOrders.getSupportFragmentManager();
        Fragment book = fragments.findFragmentById(R.id.frame_container);
        // Detach and attach rebuild the fragment's view but keep the fragment; totals must stay
        // 105.50 Cr and must not double to 211.00 Cr by counting entries twice.
        fragments.beginTransaction().detach(book).commitNow();
        fragments.beginTransaction().attach(book).commitNow();
        TestSupport.idle();
        List<String> texts = shown(myOrders);
        assertTrue(texts.toString(), texts.contains("₹105.50 Cr") && texts.contains("₹30.00 Dr") && texts.contains("₹75.50"));
    }

    @Test
    public void aRecycledOrderRowShowsOnlyItsOwnProgress() {
        // This makes six orders with every stage time (1201 to 1206) and six with none (1101 to
        // 1106). Twelve rows in an 800px list means rows are recycled while scrolling.
        for (int i = 1; i <= 6; i++) {
            order("120" + i, EMAIL, "D", "10.0");
            for (String stage : new String[] {"acceptedTime", "preparingTime", "outForDeliveryTime", "deliveredTime"}) {
                PayFixtures.put("ORDER/120" + i + "/" + stage, "10:0" + i + " AM");
            }
            order("110" + i, EMAIL, "P", "10.0");
        }
        RecyclerView list = shownList(openMyOrders());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        int pendingRows = 0;
        // Each step scrolls first and then checks every attached row; the loop stops once the list
        // can no longer scroll down.
        do {
            list.scrollBy(0, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("Pending for Acceptance".equals(((TextView) row.findViewById(R.id.text_view_Desc)).getText().toString())) {
                    pendingRows++;
                    // A row bound earlier to an order with stage times must not keep its delivered
                    // view or its time text.
                    assertEquals(View.VISIBLE, row.findViewById(R.id.text_view_accepted).getVisibility());
                    assertEquals(View.GONE, row.findViewById(R.id.text_view_delivered1).getVisibility());
                    assertEquals("", ((TextView) row.findViewById(R.id.text_view_OD_time)).getText().toString());
                }
            }
        } while (list.canScrollVertically(1));
        // This makes sure at least one pending row was checked, so the loop cannot pass without
        // checking anything.
        assertTrue(pendingRows > 0);
    }
}
