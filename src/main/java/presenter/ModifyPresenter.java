package presenter;

/**
 * The profile screen's presenter for changes to the profile; AccountPresenter.updateUserInfo
 * makes them.
 */
public class ModifyPresenter {
}
