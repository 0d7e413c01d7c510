// Stand-in for UC's game SDK (9Game): the exception its calls declare.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
