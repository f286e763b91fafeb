// Stand-in for net.neoforged.neoforge.client.model.data.ModelData (NeoForge 21.1).
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {}
}
