package com.evravan.jewelflowpro.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Lists the WhatsApp numbers; picking one opens a WhatsApp chat with it and the message. */
public class WhatAppNumberListDialog extends CallUsDialog {
    private final String message;

    public WhatAppNumberListDialog(Activity activity, List<Map<String, String>> list, String message) {
        super(activity, list, Color.BLACK, Color.WHITE, "WhatsApp");
        this.message = message;
    }

    @Override
    protected Intent intentFor(String contact) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + contact + "&text=" + Uri.encode(message)));
    }
}
