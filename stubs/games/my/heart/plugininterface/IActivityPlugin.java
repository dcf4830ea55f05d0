// Stand-in for the host game's plug-in interface, which the game ships and is not in this
// repository: the activity lifecycle calls that the game forwards to a plug-in.
package games.my.heart.plugininterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivityPlugin
{
    void onActivityCreate(Activity activity, Bundle savedInstanceState);
    void onActivityDestroy(Activity activity);
    void onActivityStart(Activity activity);
    void onActivityStop(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
