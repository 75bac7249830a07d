// The app's shop order com.data.app.sorting.ServiceComparator, which exists in no library: shops by
// their displayOrder, lowest first (a new shop gets 99, so shops given a lower number come first),
// then by name A-Z.
package com.data.app.sorting;

import com.telnovo.paanhut.seller.Service;

import java.util.Comparator;

public class ServiceComparator implements Comparator<Service> {

    @Override
    public int compare(Service service1, Service service2) {

        int byOrder = Float.compare(service1.getDisplayOrder(), service2.getDisplayOrder());
        if (byOrder != 0) {
            return byOrder;
        }
        String name1 = service1.getServiceName() == null ? "" : service1.getServiceName();
        String name2 = service2.getServiceName() == null ? "" : service2.getServiceName();
        return name1.compareToIgnoreCase(name2);
    }
}
