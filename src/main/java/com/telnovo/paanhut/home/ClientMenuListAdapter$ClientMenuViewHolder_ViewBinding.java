package com.telnovo.paanhut.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientMenuListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
  public ClientMenuListAdapter$ClientMenuViewHolder_ViewBinding(ClientMenuListAdapter.ClientMenuViewHolder target,
      View source) {
    target.menuAttachmentImage = Utils.b(source, R.id.service_image_view_attachment, "field 'menuAttachmentImage'", ImageView.class);
    target.serviceAttachmentImage = Utils.b(source, R.id.menu_image_view_attachment, "field 'serviceAttachmentImage'", ImageView.class);
    target.serviceName = Utils.b(source, R.id.txt_service, "field 'serviceName'", TextView.class);
    target.serviceRating = Utils.b(source, R.id.txt_rating, "field 'serviceRating'", RatingBar.class);
    target.users = Utils.b(source, R.id.no_of_users, "field 'users'", TextView.class);
    target.call = Utils.b(source, R.id.txt_call, "field 'call'", TextView.class);
    target.review = Utils.b(source, R.id.txt_review, "field 'review'", TextView.class);
    target.chat = Utils.b(source, R.id.txt_chat, "field 'chat'", TextView.class);
    target.slogan = Utils.b(source, R.id.txt_slogan, "field 'slogan'", TextView.class);
    target.view_review = Utils.b(source, R.id.txt_view_review, "field 'view_review'", TextView.class);
    target.simpleSwitch1 = Utils.b(source, R.id.simpleSwitch1, "field 'simpleSwitch1'", Switch.class);
    target.online = Utils.b(source, R.id.txt_online, "field 'online'", TextView.class);
    target.onlineMode = Utils.b(source, R.id.linear_layout_content_online, "field 'onlineMode'", LinearLayout.class);
    target.layoutTopPanel = Utils.b(source, R.id.layout_topPanel, "field 'layoutTopPanel'", LinearLayout.class);
    target.insta = Utils.b(source, R.id.txt_insta, "field 'insta'", TextView.class);
    target.join = Utils.b(source, R.id.txt_join, "field 'join'", TextView.class);
    target.type = Utils.b(source, R.id.txt_type, "field 'type'", TextView.class);
    target.delivery = Utils.b(source, R.id.txt_delivery, "field 'delivery'", TextView.class);
    target.menuImages = Utils.b(source, R.id.txt_view_menu_images, "field 'menuImages'", TextView.class);
    target.lastUpdateDateTime = Utils.b(source, R.id.txt_lastUpdateDateTime, "field 'lastUpdateDateTime'", TextView.class);
    target.txtImageClick = Utils.b(source, R.id.txt_image_click, "field 'txtImageClick'", TextView.class);
    target.deliveryCharge = Utils.b(source, R.id.txt_delivery_charge, "field 'deliveryCharge'", TextView.class);
    target.listView = Utils.b(source, R.id.mobile_list, "field 'listView'", ListView.class);
  }

  /**
   * Clears nothing, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
