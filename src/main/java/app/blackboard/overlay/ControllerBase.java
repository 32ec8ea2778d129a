/*
 * Shared base giving controllers a Context and a container view.
 */
package app.blackboard.overlay;

import android.content.Context;
import android.view.ViewGroup;

public class ControllerBase {
    public Context context;
    public ViewGroup container;
}
