// Stand-in for MaterialIntroView's listener: told when the user has clicked the guide away.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
