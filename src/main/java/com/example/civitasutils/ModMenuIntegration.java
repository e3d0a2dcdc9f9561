package com.example.civitasutils;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

// A class of its own, so that the client entrypoint still loads where Mod Menu is not installed.
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new CivitasUtils().getConfigScreen(parent);
    }
}
