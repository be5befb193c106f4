package app.dalnodor.independencedayphotoframe.AppContent.Utilities;

/**
 * Constants shared by the screens.
 */
public class Utility {
    /**
     * Folder under external storage that EditActivity saves the finished pictures in.
     */
    public static String Edit_Folder_name = "PhotoFrame";
}
