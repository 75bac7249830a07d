/*
 * Fills a ServiceViewHolder's five view fields from one inflated row, each by its layout id and
 * expected view class.
 */
package com.telnovo.paanhut.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnovo.paanhut.R;

public class ServiceViewHolder_ViewBinding implements Unbinder {
/**
 * Every id here must exist in service_row_list, the layout the adapter inflates.
 */
public ServiceViewHolder_ViewBinding(ServiceViewHolder target, View source) {
        // A missing id, or a view of the wrong class, makes findRequiredViewAsType throw as soon
        // as a row is created.
        target.attachmentImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field \'attachmentImage\'", ImageView.class);
        target.serviceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_view_city_name, "field \'serviceName\'", TextView.class);
        target.serviceDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_view_city_short_name, "field \'serviceDesc\'", TextView.class);
        target.serviceStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_service_status, "field \'serviceStatus\'", TextView.class);
        target.serviceId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_service_id, "field \'serviceId\'", TextView.class);
        }

@Override
public void unbind() {
        }
        }
