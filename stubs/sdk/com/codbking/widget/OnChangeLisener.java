// Stand-in for the codbking date-picker widget's OnChangeLisener: told each date shown while picking.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {

    void onChanged(Date date);
}
