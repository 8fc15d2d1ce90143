// Stand-in for the compass/location library: receives one location result.
package com.tmg.compass.tool.intrtface;

import com.tmg.compass.tool.data.LocationData;

public interface LocationInterfaceCustom {
    void postData(LocationData data);
}
