package com.evravan.jewelflowpro.net;

import android.content.Context;

import com.evravan.jewelflowpro.R;

/** Where the app's requests go: Server + Folder + the method's name. */
public class NetworkCommunication {
    public String Server;
    public String Folder;

    public NetworkCommunication(Context context) {
        Server = context.getString(R.string.server_url);
        Folder = context.getString(R.string.server_folder);
    }
}
