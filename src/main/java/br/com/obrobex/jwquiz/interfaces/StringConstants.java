/*
 * Holds one shared constant for the empty string.
 */
package br.com.obrobex.jwquiz.interfaces;

public interface StringConstants {

    String EMPTY_STRING = "";
}
