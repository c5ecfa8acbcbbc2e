// Stand-in for the app-update dialog library's DialogStyle (updatedialog; no registry serves the
// library): the app's own dialog layout and the style type it names.
package updatedialog;

public class DialogStyle {
    private int layoutRes;
    private String styleType;

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }
}
