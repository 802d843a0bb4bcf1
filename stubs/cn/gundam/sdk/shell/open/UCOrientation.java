// Stand-in for the UC game SDK (sign-in and billing service), not the real SDK: screen orientation
// of the game.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE,
    PORTRAIT
}
