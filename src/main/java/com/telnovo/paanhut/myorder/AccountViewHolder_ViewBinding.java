/*
 * Fills an AccountViewHolder's five text views by id from the row view. Each lookup throws if its
 * id is missing or holds another view type. txt_amount_dr and txt_amount_cr are searched only
 * inside the row, so they never pick up the fragment's summary views that share those ids.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AccountViewHolder_ViewBinding implements Unbinder {
    public AccountViewHolder_ViewBinding(AccountViewHolder holder, View view) {
        holder.businessDate = Utils.findRequiredViewAsType(view, R.id.txt_business_date, "field 'businessDate'", TextView.class);
        holder.transactionRemark = Utils.findRequiredViewAsType(view, R.id.txt_transaction_remark, "field 'transactionRemark'", TextView.class);
        holder.amountDr = Utils.findRequiredViewAsType(view, R.id.txt_amount_dr, "field 'amountDr'", TextView.class);
        holder.productSize = Utils.findRequiredViewAsType(view, R.id.txt_product_size, "field 'productSize'", TextView.class);
        holder.amountCr = Utils.findRequiredViewAsType(view, R.id.txt_amount_cr, "field 'amountCr'", TextView.class);
    }

    @Override
    public void unbind() { }
}
