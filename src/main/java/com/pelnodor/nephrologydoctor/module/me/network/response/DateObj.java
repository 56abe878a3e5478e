/*
 * Declares no fields or methods, so it carries no data.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class DateObj {

}
