// Stand-in for the UC game SDK (sign-in and billing service), not the real SDK: the base of the
// event receiver the game registers; the stand-in UCGameSdk calls its @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
