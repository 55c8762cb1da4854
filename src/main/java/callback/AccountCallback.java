package callback;

import com.galvovex.product.memberCenter.beans.Account;

/**
 * What the member presenters (login, registration, SMS codes, invite codes, phone binding,
 * password reset and change) report to their screen, on the main thread. Every report does
 * nothing unless the screen overrides it; where screens name one report differently, the
 * presenter makes each of the names' calls.
 */
public interface AccountCallback {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String message) {
    }

    /** A login request starts (onDataLoadStart, onLoadStart) and ends (onDataLoadEnd, onLoadComplete). */
    default void onDataLoadStart() {
    }

    default void onLoadStart() {
    }

    default void onDataLoadEnd() {
    }

    default void onLoadComplete() {
    }

    /** Login answered with an account (code "1"); isRegistered: the member already existed. */
    default void onLoginResponse(Account account, boolean isRegistered) {
    }

    /** Login refused or failed (onLoginFailed, onLoginError). */
    default void onLoginFailed(String tips) {
    }

    default void onLoginError(String message) {
    }

    default void onLoginResult(Account account, boolean isSuccess) {
    }

    default void onRegisterSuccess(Account account) {
    }

    default void finishDelayed() {
    }

    /** The SMS code was sent (onSmsSent, onSmsCodeSent). */
    default void onSmsSent() {
    }

    default void onSmsCodeSent() {
    }

    /** The SMS code could not be sent (onSmsSendFailed, onSmsFailed, onSmsCodeSendFailed). */
    default void onSmsSendFailed() {
    }

    default void onSmsFailed() {
    }

    default void onSmsCodeSendFailed() {
    }

    /** The SMS code was right (onSmsCodeVerified, submitResetRequest). */
    default void onSmsCodeVerified() {
    }

    default void submitResetRequest() {
    }

    /** The SMS code was wrong or not checked (onSmsVerifyFailed, onVerifyFailed, onRequestError). */
    default void onSmsVerifyFailed(String message) {
    }

    default void onVerifyFailed(String message) {
    }

    default void onRequestError(String message) {
    }

    default void resetSmsInput() {
    }

    default void onInviteSubmitted(String message) {
    }

    default void onLoadFinish() {
    }

    default void onBindPhoneResult(boolean success, String message) {
    }

    default void onFinishPage() {
    }

    default void onPasswordResetResult(boolean success) {
    }

    default void showUpdateError(String message) {
    }
}
