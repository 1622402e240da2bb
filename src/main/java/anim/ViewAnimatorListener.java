package anim;

public interface ViewAnimatorListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
