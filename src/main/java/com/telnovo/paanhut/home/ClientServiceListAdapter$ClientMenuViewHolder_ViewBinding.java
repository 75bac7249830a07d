package com.telnovo.paanhut.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

/**
 * Assigns each holder field from the view with the matching id inside source. The two images are
 * named across: menuAttachmentImage comes from service_image_view_attachment, and
 * serviceAttachmentImage comes from menu_image_view_attachment. onlineMode uses
 * linear_layout_content_online, the same id that onCreateViewHolder looks up.
 */
public class ClientServiceListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
  public ClientServiceListAdapter$ClientMenuViewHolder_ViewBinding(ClientServiceListAdapter.ClientMenuViewHolder target,
      View source) {
    target.menuAttachmentImage = c_2.b(source, R.id.service_image_view_attachment, "field 'menuAttachmentImage'", ImageView.class);
    target.serviceAttachmentImage = c_2.b(source, R.id.menu_image_view_attachment, "field 'serviceAttachmentImage'", ImageView.class);
    target.serviceName = c_2.b(source, R.id.txt_service, "field 'serviceName'", TextView.class);
    target.serviceRating = c_2.b(source, R.id.txt_rating, "field 'serviceRating'", RatingBar.class);
    target.users = c_2.b(source, R.id.no_of_users, "field 'users'", TextView.class);
    target.call = c_2.b(source, R.id.txt_call, "field 'call'", TextView.class);
    target.review = c_2.b(source, R.id.txt_review, "field 'review'", TextView.class);
    target.chat = c_2.b(source, R.id.txt_chat, "field 'chat'", TextView.class);
    target.catalogueType = c_2.b(source, R.id.txt_catalogue_type, "field 'catalogueType'", TextView.class);
    target.view_review = c_2.b(source, R.id.txt_view_review, "field 'view_review'", TextView.class);
    target.simpleSwitch1 = c_2.b(source, R.id.simpleSwitch1, "field 'simpleSwitch1'", Switch.class);
    target.online = c_2.b(source, R.id.txt_online, "field 'online'", TextView.class);
    target.url = c_2.b(source, R.id.txt_url, "field 'url'", TextView.class);
    target.onlineMode = c_2.b(source, R.id.linear_layout_content_online, "field 'onlineMode'", LinearLayout.class);
    target.layoutTopPanel = c_2.b(source, R.id.layout_topPanel, "field 'layoutTopPanel'", LinearLayout.class);
    target.insta = c_2.b(source, R.id.txt_insta, "field 'insta'", TextView.class);
    target.catalogue = c_2.b(source, R.id.txt_catalogue, "field 'catalogue'", TextView.class);
    target.serviceDescription = c_2.b(source, R.id.service_description, "field 'serviceDescription'", TextView.class);
    target.menuImages = c_2.b(source, R.id.txt_view_menu_images, "field 'menuImages'", TextView.class);
    target.lastUpdateDateTime = c_2.b(source, R.id.txt_lastUpdateDateTime, "field 'lastUpdateDateTime'", TextView.class);
    target.txtImageClick = c_2.b(source, R.id.txt_image_click, "field 'txtImageClick'", TextView.class);
    target.deliveryCharge = c_2.b(source, R.id.txt_delivery_charge, "field 'deliveryCharge'", TextView.class);
    target.listView = c_2.b(source, R.id.mobile_list, "field 'listView'", ListView.class);
  }
}
