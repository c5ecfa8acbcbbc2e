package learning;

import mvp.BasePresenter3;

/**
 * The presenter type of the learning tab, which loads its classrooms itself; nothing to release.
 */
public class MainLearnPresenter implements BasePresenter3 {

    @Override
    public void detach() {
    }
}
