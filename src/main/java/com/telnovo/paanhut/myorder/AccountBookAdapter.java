/*
 * Shows a list of account-book entries in a RecyclerView, one transaction row per entry, inflated
 * from transaction_row_list and held in an AccountViewHolder. Each row shows the entry's created
 * date, its amount in either the credit or the debit column with the other column set to zero, and
 * its order number as the remark.
 */
package com.telnovo.paanhut.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.accountbook.AccountBookModel;

import java.util.List;

public class AccountBookAdapter extends RecyclerView.Adapter<AccountViewHolder> {

    /**
     * Backing list, used as given: its size sets the row count and each position indexes straight
     * into it.
     */
    private List<AccountBookModel> accountList;
    private Context context;
    private String filterKey;

    public AccountBookAdapter(List<AccountBookModel> accountList, Context context) {
        this.accountList = accountList;
        this.context = context;
        this.filterKey = filterKey;
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, final int position) {
        final AccountBookModel model = accountList.get(position);

        holder.businessDate.setText(model.getCreatedDate());
        // Only a type of "CR", in any letter case, fills the Cr column; any other value, null
        // included, puts the amount in Dr. Example: amount "12.5" with type "cr" shows the rs
        // string then 12.50 Cr, and 0.00 Dr. Float.valueOf throws if the amount is null or not a
        // number.
        if("CR".equalsIgnoreCase(model.getTranCrDr())) {
            holder.amountCr.setText(context.getResources().getString(R.string.rs)+""+String.format("%.2f",Float.valueOf(model.getAmount()))+" Cr");
            holder.amountDr.setText(context.getResources().getString(R.string.rs)+""+String.format("%.2f",0.0)+" Dr");
        } else {
            holder.amountCr.setText(context.getResources().getString(R.string.rs)+""+String.format("%.2f",0.0)+" Cr");
            holder.amountDr.setText(context.getResources().getString(R.string.rs)+""+String.format("%.2f",Float.valueOf(model.getAmount()))+" Dr");
        }
        holder.transactionRemark.setText(String.valueOf(model.getOrderNo()));
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_row_list, parent, false);

        return new AccountViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

}
