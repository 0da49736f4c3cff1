/*
 * Social-service contract that adds login, score, leaderboard, friend and picture calls to the
 * extension callbacks it inherits.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

public interface ISocial extends IExtensionBase
{
	public void	Login();
	public void	Logout();

	public void	Init();
	public void	Show(int mode, String data, int flags);
	public void	LoadPic(String pic);
	public void	LoadFriends();
	public void	LoadLeaderboard(String url, int token, int token2, int token3);
	public void	Event(String eventName);
	public void	PostScore(String name, int score);

	public void	GetInfo(String info);

	
}
