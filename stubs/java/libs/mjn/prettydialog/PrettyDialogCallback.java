// Stand-in for PrettyDialog: what a click on the dialog's icon or one of its buttons does.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {

    void onClick();
}
