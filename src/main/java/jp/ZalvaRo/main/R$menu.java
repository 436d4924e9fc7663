/*
 * Three compile-time int constants, 0x7f0c0000 to 0x7f0c0002, in the same order as their names.
 */
package jp.ZalvaRo.main;

public final class R$menu {
    public static final int main_menu = 0x7f0c0000;
    public static final int pocket_finder_menu = 0x7f0c0001;
    public static final int pocket_lisenceview_menu = 0x7f0c0002;
}
