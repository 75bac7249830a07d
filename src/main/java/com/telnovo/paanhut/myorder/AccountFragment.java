/*
 * Shows the signed-in user's account book: it reads every child under the MY_ACCOUNT_BOOK database
 * node, keeps the entries whose user email matches the current user's, and lists them last child
 * first under credit, debit and balance totals. onCreateView binds the views and then calls
 * loadAccountBook, which registers a value listener. The listener fills the shared accountBooks
 * list and the totals. The tap handler reads the same list to open HistoryOrderSummeryActivity for
 * the tapped entry, and onDestroyView removes the listener.
 */
package com.telnovo.paanhut.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.accountbook.AccountBookModel;
import com.telnovo.paanhut.login.TapTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountFragment extends Fragment {

    RecyclerView recyclerView;

    TextView creditText;
    TextView debitText;
    TextView balanceText;
    /**
     * Running sums, reset to zero on each fill; the balance shown is totalCredit minus totalDebit.
     */
    float totalCredit;
    float totalDebit;

    /**
     * Entries in display order, reversed after filling; the tap handler indexes it by adapter
     * position, so it must stay the list the adapter was given.
     */
    List<AccountBookModel> accountBooks;
    private Activity activity;
    View rootView;
    /**
     * Set by loadAccountBook and cleared by the listener after the first fill, so later database
     * changes leave the list and totals as they are until the view is created again.
     */
    boolean queryFlag = false;
    private FirebaseAuth auth;
    /**
     * Kept with its listener so onDestroyView can detach the listener from the same reference.
     */
    DatabaseReference accountBookRef;
    ValueEventListener accountBookListener;

    /**
     * Creates the list and listens to the whole MY_ACCOUNT_BOOK node, so every user's entries are
     * downloaded and then filtered here. The parameter is copied into the field because the
     * listener reads the field.
     */
    private void loadAccountBook(boolean queryFlag) {
        this.queryFlag = queryFlag;
        accountBooks = new ArrayList<>();
        accountBookRef = FirebaseDatabase.getInstance().getReference("MY_ACCOUNT_BOOK");

        accountBookListener = accountBookRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                timber.log.Timber.d("queryFlag:queryFlag" + AccountFragment.this.queryFlag);
                // Only the first snapshot after a load request fills the list
                if (AccountFragment.this.queryFlag) {
                    // Clearing the list and zeroing the totals keeps a refill from adding on top
                    // of earlier values.
                    accountBooks.clear();
                    totalCredit = 0;
                    totalDebit = 0;
                    AccountFragment.this.queryFlag = false;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        AccountBookModel entry = child.getValue(AccountBookModel.class);
                        // The email match ignores case; an entry with a null email is skipped,
                        // since equalsIgnoreCase(null) is false.
                        if (auth.getCurrentUser().getEmail().equalsIgnoreCase(entry.getUserEmail())) {
                            accountBooks.add(entry);
                            // Only a tranCrDr of Cr, in any case, counts as credit; every other
                            // value, null included, goes to debit. Example: entries Cr 500 and Dr
                            // 120.5 give credit 500.00, debit 120.50 and balance 379.50.
                            if ("Cr".equalsIgnoreCase(entry.getTranCrDr())) {
                                totalCredit += entry.getAmount();
                            } else {
                                totalDebit += entry.getAmount();
                            }

                        }
                    }
                    int dataSize = accountBooks.size();
                    // Each total has two decimals after the rs string resource; the balance has no
                    // Cr or Dr suffix and is negative when debit exceeds credit.
                    creditText.setText(getResources().getString(R.string.rs) + String.format("%.2f", totalCredit) + " Cr");
                    debitText.setText(getResources().getString(R.string.rs) + String.format("%.2f", totalDebit) + " Dr");
                    balanceText.setText(getResources().getString(R.string.rs) + String.format("%.2f", (totalCredit - totalDebit)));
                    // Reverses the snapshot's child order so the last child is shown first.
                    Collections.reverse(accountBooks);
                    // A new adapter is built on the reversed list instead of updating an earlier
                    // one.
                    AccountBookAdapter adapter = new AccountBookAdapter(accountBooks, getActivity());
                    recyclerView.setAdapter(adapter);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read errors are only logged; the list, totals and adapter keep what they had.
                Log.e("dd", "Failed to read user", databaseError.toException());

            }
        });
    }

    /**
     * The framework needs this public no-argument constructor to re-create the fragment; the list
     * starts empty so it is never null before the first load.
     */
    public AccountFragment() {
        accountBooks = new ArrayList<>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_book_fragment, container, false);
        // Fills recyclerView through AccountFragment_ViewBinding, so this must run before
        // recyclerView is used below.
        ButterKnife.bind(this, rootView);
        FirebaseApp.initializeApp(getActivity());

        auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The three summary views are looked up by hand, because the binding class fills only
        // recyclerView.
        creditText = rootView.findViewById(R.id.txt_amount_cr);
        debitText = rootView.findViewById(R.id.txt_amount_dr);
        balanceText = rootView.findViewById(R.id.txt_total_amount);


        // Passing true makes the first snapshot fill the list.
        loadAccountBook(true);
        recyclerView.addOnItemTouchListener(new TapTouchListener(rootView.getContext(), new TapTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position matches this list because the adapter was built on the same
                        // reversed list.
                        AccountBookModel accountBook = accountBooks.get(position);

                        // HistoryOrderSummeryActivity reads these two extras by the same keys.
                        Intent intent = new Intent(view.getContext(), HistoryOrderSummeryActivity.class);
                        intent.putExtra("orderId", accountBook.getOrderId());
                        intent.putExtra("orderNo", accountBook.getOrderNo());
                        startActivity(intent);

                    }

                })
        );
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops callbacks once the view is gone; it relies on loadAccountBook having set both
        // fields in onCreateView.
        accountBookRef.removeEventListener(accountBookListener);
    }
}
