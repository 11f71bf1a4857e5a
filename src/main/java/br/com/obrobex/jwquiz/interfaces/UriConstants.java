/*
 * Holds the app's store listing address, used as the evaluate link.
 */
package br.com.obrobex.jwquiz.interfaces;

public interface UriConstants {

    String URI_EVALUATE = "https://play.google.com/store/apps/details?id=com.example.jwquiz";
}
