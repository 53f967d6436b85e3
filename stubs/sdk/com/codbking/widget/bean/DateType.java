// Stand-in for the codbking date-picker widget's DateType: which fields the picker shows.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMDHM,
    TYPE_YMD
}
