/*
 * Fills every view field of ClientMenuViewHolder from one inflated row, and ButterKnife.bind in
 * the holder's constructor runs it. Each lookup both finds the view by id and casts it to the
 * field's type. The row layout client_menu_row_list must therefore contain all twenty-three ids
 * with matching widget types.
 */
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

/**
 * Assigns each holder field from the view with the matching id inside source. onlineMode uses
 * linear_layout_content_online, the same id that onCreateViewHolder looks up.
 */
public class ClientServiceListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws an IllegalStateException naming the field from its description
   * string when the id is absent or the view has another type. A layout change that drops or
   * retypes one of these views therefore fails when the holder is created, not when it is bound.
   */
  public ClientServiceListAdapter$ClientMenuViewHolder_ViewBinding(ClientServiceListAdapter.ClientMenuViewHolder target,
      View source) {
    // These are two separate images: the first always shows the service's full image, and the
    // second shows the menu image only when the service has no description.
    target.serviceAttachmentImage = Utils.findRequiredViewAsType(source, R.id.service_image_view_attachment, "field 'serviceAttachmentImage'", ImageView.class);
    target.menuAttachmentImage = Utils.findRequiredViewAsType(source, R.id.menu_image_view_attachment, "field 'menuAttachmentImage'", ImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'serviceName'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'serviceRating'", RatingBar.class);
    target.users = Utils.findRequiredViewAsType(source, R.id.no_of_users, "field 'users'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'call'", TextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'review'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.txt_chat, "field 'chat'", TextView.class);
    target.catalogueType = Utils.findRequiredViewAsType(source, R.id.txt_catalogue_type, "field 'catalogueType'", TextView.class);
    target.view_review = Utils.findRequiredViewAsType(source, R.id.txt_view_review, "field 'view_review'", TextView.class);
    target.simpleSwitch1 = Utils.findRequiredViewAsType(source, R.id.simpleSwitch1, "field 'simpleSwitch1'", Switch.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'online'", TextView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'url'", TextView.class);
    target.onlineMode = Utils.findRequiredViewAsType(source, R.id.linear_layout_content_online, "field 'onlineMode'", LinearLayout.class);
    target.layoutTopPanel = Utils.findRequiredViewAsType(source, R.id.layout_topPanel, "field 'layoutTopPanel'", LinearLayout.class);
    target.insta = Utils.findRequiredViewAsType(source, R.id.txt_insta, "field 'insta'", TextView.class);
    target.catalogue = Utils.findRequiredViewAsType(source, R.id.txt_catalogue, "field 'catalogue'", TextView.class);
    target.serviceDescription = Utils.findRequiredViewAsType(source, R.id.service_description, "field 'serviceDescription'", TextView.class);
    target.menuImages = Utils.findRequiredViewAsType(source, R.id.txt_view_menu_images, "field 'menuImages'", TextView.class);
    target.lastUpdateDateTime = Utils.findRequiredViewAsType(source, R.id.txt_lastUpdateDateTime, "field 'lastUpdateDateTime'", TextView.class);
    target.txtImageClick = Utils.findRequiredViewAsType(source, R.id.txt_image_click, "field 'txtImageClick'", TextView.class);
    target.deliveryCharge = Utils.findRequiredViewAsType(source, R.id.txt_delivery_charge, "field 'deliveryCharge'", TextView.class);
    // The menu ListView, nested inside the RecyclerView row, that onBindViewHolder fills with
    // heading and description lines.
    target.listView = Utils.findRequiredViewAsType(source, R.id.mobile_list, "field 'listView'", ListView.class);
  }

  /**
   * Empty: unbind releases nothing and leaves every holder field set.
   */
  @Override
  public void unbind() {
  }
}
