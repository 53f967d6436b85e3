/*
 * Base response envelope holding a numeric status and error text.
 */
package com.zenrilin.etrips.model;

import java.io.Serializable;

public class BaseVo implements Serializable {

    public int status;
    public String error;

}
