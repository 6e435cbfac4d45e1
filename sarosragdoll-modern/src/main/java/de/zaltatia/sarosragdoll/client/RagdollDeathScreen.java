/*
 * A client screen shown while the player is down as a ragdoll draws a dark card with a skull, a
 * title and a status line. Along the bottom edge it places up to three buttons (exit, revive,
 * respawn), each switched on or off by config. Each button sends its action to the server through
 * sendAction. The respawn countdown runs from startTime, against a duration taken from the server
 * value or else the local config. Each tick rewrites the respawn label from the remaining time,
 * and rendering picks the status text from the same value; Escape does not close the screen and it
 * does not pause the game.
 */
package de.zaltatia.sarosragdoll.client;

import de.zaltatia.sarosragdoll.ClientData;
import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.forge.ClientNetworking;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketGuiAction;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.Permissions;

public class RagdollDeathScreen extends Screen {

	// ── Textures ──────────────────────────────────────────────────────────────
	private static final Identifier DEATH_SKULL                 = Identifier.fromNamespaceAndPath("saros_ragdoll", "textures/gui/deathskull.png");

	// ── Layout ────────────────────────────────────────────────────────────────
	private static final int BTN_W       = 120;
	/**
	 * Button height and the horizontal gap between buttons, in GUI pixels; init uses both with
	 * BTN_W to centre the row.
	 */
	private static final int BTN_H       = 20;
	private static final int BTN_SPACING = 6;

	// ── Colours ───────────────────────────────────────────────────────────────
	private static final int COL_TITLE    = 0xFFE74C3C;   // red title
	private static final int COL_SUBTITLE = 0xFFD0D0D0;   // light grey

	// ── State ─────────────────────────────────────────────────────────────────
	private Button respawnButton;
	/**
	 * Set in the first init, so the countdown starts when the screen is shown; a resize runs init
	 * again and leaves it.
	 */
	private long   startTime;
	/**
	 * Countdown length in whole seconds; zero or less means respawn is allowed at once. It is read
	 * again on every init.
	 */
	private int    timerDuration;

	public RagdollDeathScreen() {
		super(Component.literal("Ragdoll Death"));
	}

	/** Sends a GUI action back to the server using the ClientNetworking bridge. */
	private static void sendAction(PacketGuiAction.ActionType action) {
		// The packet carries only the action's enum ordinal as one int, so what each button sends
		// depends on the order of the ActionType constants.
		ClientNetworking.send(NetworkHandler.GUI_ACTION, buf -> buf.writeInt(action.ordinal()));
	}

	@Override
	protected void init() {
		if (startTime == 0) startTime = System.currentTimeMillis();
		// A positive duration synced from the server wins; zero or less falls back to the
		// RESPAWN_TIMER config value.
		timerDuration = ClientData.serverTimerDuration > 0
				? ClientData.serverTimerDuration
				: ModConfig.RESPAWN_TIMER.get();

		int centerX = this.width  / 2;
		// Buttons sit 34 px above the bottom edge, leaving 14 px below their 20 px height.
		int y       = this.height - 34;

		int visible = 0;
		if (ModConfig.SHOW_EXIT_BUTTON.get())    visible++;
		if (ModConfig.SHOW_REVIVE_BUTTON.get())  visible++;
		if (ModConfig.SHOW_RESPAWN_BUTTON.get()) visible++;
		// Example: with all three visible the row is 3*120 + 2*6 = 372 px wide, so on a 480 px
		// screen x starts at 240 - 186 = 54; with none visible no button is added, so the negative
		// width is never used.
		int totalWidth = visible * BTN_W + (visible - 1) * BTN_SPACING;
		int x = centerX - totalWidth / 2;

		if (ModConfig.SHOW_EXIT_BUTTON.get()) {
			this.addRenderableWidget(Button.builder(
					Component.literal("Exit Game"),
					btn -> sendAction(PacketGuiAction.ActionType.EXIT))
					.bounds(x, y, BTN_W, BTN_H).build());
			// Advancing by one button plus gap only when a button was added keeps hidden buttons
			// from leaving holes in the row.
			x += BTN_W + BTN_SPACING;
		}

		if (ModConfig.SHOW_REVIVE_BUTTON.get()) {
			// Operator status is read on the client from the local player's permissions; with no
			// client instance or no player it counts as not op.
			boolean isOp = this.minecraft != null
					&& this.minecraft.player != null
					&& this.minecraft.player.permissions().hasPermission(
					Permissions.COMMANDS_GAMEMASTER);
			// Only the label changes; a click still sends REVIVE either way.
			String reviveText = ModConfig.REQUIRE_OP_FOR_REVIVE.get() && !isOp
					? "No permissions" : "Revive";
			this.addRenderableWidget(Button.builder(
					Component.literal(reviveText),
					btn -> sendAction(PacketGuiAction.ActionType.REVIVE))
					.bounds(x, y, BTN_W, BTN_H).build());
			x += BTN_W + BTN_SPACING;
		}

		if (ModConfig.SHOW_RESPAWN_BUTTON.get()) {
			// Kept in a field so tick can rewrite its label; it stays null when the respawn button
			// is hidden.
			this.respawnButton = Button.builder(
					Component.literal("Respawn"),
					btn -> {
						// Clicks during the countdown do nothing; with no timer, or once the
						// remaining time reaches zero, RESPAWN is sent.
						if (this.timerDuration == 0 || this.getRemainingTime() <= 0)
							sendAction(PacketGuiAction.ActionType.RESPAWN);
					})
					.bounds(x, y, BTN_W, BTN_H).build();
			this.addRenderableWidget(this.respawnButton);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		int centerX = this.width / 2;

		// Card
		int cardW = 220;
		int cardH = 96;
		int cardX = centerX - cardW / 2;
		int cardY = 12;
		// Near-opaque dark background, then a 2 px strip in the title colour on top and a 1 px
		// translucent dark line on the bottom edge.
		g.fill(cardX, cardY, cardX + cardW, cardY + cardH, 0xE6121212);
		g.fill(cardX, cardY,               cardX + cardW, cardY + 2,         COL_TITLE);
		g.fill(cardX, cardY + cardH - 1,   cardX + cardW, cardY + cardH, 0x55000000);

		// Skull
		int imgSize = 40;
		// The skull is drawn 40x40 from a 40x40 texture, centred, 10 px below the card top; the
		// title at +58 and the status at +74 stack beneath it inside the 96 px card.
		g.blit(RenderPipelines.GUI_TEXTURED, DEATH_SKULL,
				centerX - imgSize / 2, cardY + 10, 0.0f, 0.0f,
				imgSize, imgSize, imgSize, imgSize);

		// Title
		String title = "YOU ARE DOWN";
		g.centeredText(this.font, Component.literal(title), centerX, cardY + 58, COL_TITLE);

		// Status line
		String status = (timerDuration > 0 && getRemainingTime() > 0)
				? "Waiting to respawn…"
				: "You can respawn now";
		g.centeredText(this.font, Component.literal(status), centerX, cardY + 74, COL_SUBTITLE);

		// Runs after the card is drawn, so the button widgets land on top of it.
		super.extractRenderState(g, mouseX, mouseY, partialTick);
	}

	@Override
	public void tick() {
		super.tick();
		// Only a visible respawn button with a positive timer gets a countdown label; otherwise
		// the plain label set in init stays.
		if (this.respawnButton != null && this.timerDuration > 0) {
			int remaining = this.getRemainingTime();
			if (remaining <= 0) {
				this.respawnButton.setMessage(Component.literal("Respawn"));
			} else {
				// Example: 75 seconds left gives 1 and 15, shown as "Respawn (1:15)"; %02d pads 5
				// seconds to "0:05".
				int minutes = remaining / 60;
				int seconds = remaining % 60;
				this.respawnButton.setMessage(Component.literal(
						String.format("Respawn (%d:%02d)", minutes, seconds)));
			}
		}
	}

	private int getRemainingTime() {
		// Elapsed time is truncated to whole seconds, so a 10 s timer with 2.9 s elapsed returns
		// 8; the result goes negative once the timer has run out.
		long elapsed = (System.currentTimeMillis() - startTime) / 1000;
		return timerDuration - (int) elapsed;
	}

	@Override
	public boolean shouldCloseOnEsc() { return false; }

	@Override
	public boolean isPauseScreen() { return false; }
}
