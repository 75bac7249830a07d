package com.telnovo.paanhut.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnovo.paanhut.R;

public class ServiceViewHolder_ViewBinding implements Unbinder {
/**
 * Every id here must exist in service_row_list, the layout the adapter inflates; cityName and
 * cityShortName carry a service's name and description.
 */
public ServiceViewHolder_ViewBinding(ServiceViewHolder target, View source) {
        target.attachmentImage = butterknife.b.c_2.b(source, R.id.image_view_attachment, "field \'attachmentImage\'", ImageView.class);
        target.cityName = butterknife.b.c_2.b(source, R.id.text_view_city_name, "field \'cityName\'", TextView.class);
        target.cityShortName = butterknife.b.c_2.b(source, R.id.text_view_city_short_name, "field \'cityShortName\'", TextView.class);
        target.serviceStatus = butterknife.b.c_2.b(source, R.id.txt_service_status, "field \'serviceStatus\'", TextView.class);
        target.serviceId = butterknife.b.c_2.b(source, R.id.txt_service_id, "field \'serviceId\'", TextView.class);
        }
        }
