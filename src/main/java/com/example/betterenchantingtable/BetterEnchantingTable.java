/*
 * Hooks the mod into NeoForge when the mod object is built. It creates the config singleton,
 * registers one BookshelfLinkHandler object on the game event bus, and subscribes registerCommands
 * to RegisterCommandsEvent. registerCommands builds one command tree whose root literal is MODID
 * and hands it to the server's dispatcher. Each leaf of the tree runs a shared command singleton,
 * and the parsed values sit in the context under the argument names given here.
 */
package com.example.betterenchantingtable;

import com.example.betterenchantingtable.command.AddExcludedCommand;
import com.example.betterenchantingtable.command.AddExclusiveCommand;
import com.example.betterenchantingtable.command.ReloadConfigCommand;
import com.example.betterenchantingtable.command.RemoveExcludedCommand;
import com.example.betterenchantingtable.command.RemoveExclusiveCommand;
import com.example.betterenchantingtable.command.SetBoostCommand;
import com.example.betterenchantingtable.command.ShowConfigCommand;
import com.example.betterenchantingtable.command.ToggleMessagesCommand;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/**
 * The mod's entry class: loads the config, registers the bookshelf link handler on the game event
 * bus, and the /betterenchantingtable commands when the server registers its commands.
 */
@Mod(BetterEnchantingTable.MODID)
public class BetterEnchantingTable {
    public static final String MODID = "betterenchantingtable";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BetterEnchantingTable() {
        // Called only to create the singleton before any listener or command can ask for it; the
        // returned object is not kept.
        BetterEnchantingTableConfig.getInstance();
        // Registering an object rather than a class hooks its instance @SubscribeEvent methods,
        // bound to this one handler.
        NeoForge.EVENT_BUS.register(new BookshelfLinkHandler());
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, this::registerCommands);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        // Both boost values are plain words, so input such as 'boost 3 abc' reaches
        // SetBoostCommand, which must parse and range-check them itself. 'enabled' accepts only
        // true or false. An enchantment id without a namespace, such as sharpness, parses as
        // minecraft:sharpness.
        event.getDispatcher().register(Commands.literal(MODID)
                .then(Commands.literal("show").executes(ShowConfigCommand.INSTANCE))
                .then(Commands.literal("reload").executes(ReloadConfigCommand.INSTANCE))
                .then(Commands.literal("boost")
                        .then(Commands.argument("level", StringArgumentType.word())
                                .then(Commands.argument("multiplier", StringArgumentType.word())
                                        .executes(SetBoostCommand.INSTANCE))))
                .then(Commands.literal("messages")
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(ToggleMessagesCommand.INSTANCE)))
                .then(Commands.literal("excluded")
                        .then(Commands.literal("add").then(Commands.argument("enchantment", ResourceLocationArgument.id())
                                .executes(AddExcludedCommand.INSTANCE)))
                        .then(Commands.literal("remove").then(Commands.argument("enchantment", ResourceLocationArgument.id())
                                .executes(RemoveExcludedCommand.INSTANCE))))
                .then(Commands.literal("exclusive")
                        .then(Commands.literal("add").then(Commands.argument("enchantment", ResourceLocationArgument.id())
                                .executes(AddExclusiveCommand.INSTANCE)))
                        .then(Commands.literal("remove").then(Commands.argument("enchantment", ResourceLocationArgument.id())
                                .executes(RemoveExclusiveCommand.INSTANCE)))));
    }
}
