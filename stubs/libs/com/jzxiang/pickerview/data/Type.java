// Stand-in for jzxiang's pickerview Type (not served by any registry): which columns the
// TimePickerDialog shows. The app uses year-month-day only.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
