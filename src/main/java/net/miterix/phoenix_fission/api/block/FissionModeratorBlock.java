package net.miterix.phoenix_fission.api.block;

import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;

/**
 * Fission moderator block — boosts EU, saves fuel and adds parallels.
 */
public class FissionModeratorBlock extends Block {

    /**
     * Fixed at construction. The reactor reads the moderator's stats from it.
     */
    private final IFissionModeratorType moderatorType;

    public FissionModeratorBlock(Properties properties, IFissionModeratorType moderatorType) {
        super(properties);
        this.moderatorType = moderatorType;
    }

    public IFissionModeratorType getModeratorType() {
        return moderatorType;
    }
}
