/*
 * Holds one string constant naming the app's C2D_MESSAGE permission.
 */
package br.com.obrobex.jwquiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.obrobex.jwquiz.permission.C2D_MESSAGE";
    }
}
