// Stand-in for the codbking date-picker widget's OnSureLisener: told the date confirmed in a DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {

    void onSure(Date date);
}
