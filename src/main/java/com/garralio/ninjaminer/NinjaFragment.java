/*
 * Base fragment that sends clicks on its fragmentLayout view to the platform social listener while
 * resumed, and removes that handler on pause.
 */
package com.garralio.ninjaminer;

import android.support.v4.app.Fragment;
import android.view.View;

public class NinjaFragment extends Fragment {
    
    /**
     * Subclasses set this false to skip the click handler; onPause clears it either way.
     */
    protected boolean addListener = true;
    
    @Override
    public void onResume() {
        super.onResume();
        if (addListener) {
            // Casts the shared social listener, so it must be an AndroidSocialListener.
            getView().findViewById(R.id.fragmentLayout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((AndroidSocialListener) Supplies.platform.sl).onClick_Fragment();
                }
            });
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        getView().findViewById(R.id.fragmentLayout).setOnClickListener(null);
    }
}
