// Stand-in for UC's game SDK (9Game): the game's own account check.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String account, String passWord);
}
