/*
 * Requests the game makes of its platform: an exit dialog and ad visibility.
 */
package com.garrovik.game.angrybiggy.handlers;

public interface IActivityRequestHandler {
	
	public void showAlertExitDialog();
	public void showAds(boolean show);

}
