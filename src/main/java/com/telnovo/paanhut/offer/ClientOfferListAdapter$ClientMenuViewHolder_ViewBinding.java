/*
 * ButterKnife binding code that wires the eight views of one offer row into a
 * ClientOfferListAdapter.ClientMenuViewHolder by id. It fills the holder's package-private fields
 * from the given row view.
 */
package com.telnovo.paanhut.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientOfferListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of another type throws, and the error
     * message uses the quoted field name.
     */
    public ClientOfferListAdapter$ClientMenuViewHolder_ViewBinding(ClientOfferListAdapter.ClientMenuViewHolder clientMenuViewHolder, View view) {
        clientMenuViewHolder.menuAttachmentImage = Utils.findRequiredViewAsType(view, R.id.menu_image_view_attachment, "field 'menuAttachmentImage'", ImageView.class);
        clientMenuViewHolder.serviceName = Utils.findRequiredViewAsType(view, R.id.txt_service, "field 'serviceName'", TextView.class);
        clientMenuViewHolder.call = Utils.findRequiredViewAsType(view, R.id.txt_call, "field 'call'", TextView.class);
        clientMenuViewHolder.chat = Utils.findRequiredViewAsType(view, R.id.txt_chat, "field 'chat'", TextView.class);
        clientMenuViewHolder.viewMenu = Utils.findRequiredViewAsType(view, R.id.txt_view_menu, "field 'viewMenu'", TextView.class);
        clientMenuViewHolder.online = Utils.findRequiredViewAsType(view, R.id.txt_online, "field 'online'", TextView.class);
        clientMenuViewHolder.onlineMode = Utils.findRequiredViewAsType(view, R.id.linear_layout_content_online, "field 'onlineMode'", LinearLayout.class);
        clientMenuViewHolder.viewMenuImageClick = Utils.findRequiredViewAsType(view, R.id.txt_view_menu_click, "field 'viewMenuImageClick'", TextView.class);
    }

    /**
     * Clears nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
