package graphics.path.loader

public abstract class GraphicsPathLoader {

    private companion object {
        // Loads the native path library when the class is first initialized.
        init {
            // A missing library throws here, failing class initialization for every subclass.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
