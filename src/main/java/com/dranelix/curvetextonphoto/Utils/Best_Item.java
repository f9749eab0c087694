/*
 * Keeps app link entries, each an icon, name and package string that default to empty, in two
 * static lists that every caller shares. getLinkData and setLinkData read and replace the front
 * list, and getAllLinkData and setAllLinkData do the same for the exit list.
 */
package com.dranelix.curvetextonphoto.Utils;

import java.util.ArrayList;

/**
 * Holds the lists of linked app entries (icon, name and package).
 */
public class Best_Item {
	
	public static class AllLinkData {
		public static ArrayList<AllLinkData> front_link_data = new ArrayList<AllLinkData>();
		public static ArrayList<AllLinkData> Exit_link_data = new ArrayList<AllLinkData>();
		String AppIcon = "";
		String AppName = "";
		String PkgName = "";
		
		/**
		 * Returns the live static list rather than a copy, so a caller that adds to it changes
		 * what every other caller sees.
		 */
		public static ArrayList<AllLinkData> getLinkData() {
			return front_link_data;
		}
		
		public static ArrayList<AllLinkData> getAllLinkData() {
			return Exit_link_data;
		}
		
		/**
		 * Replaces only the reference, so lists obtained earlier from getLinkData still point at
		 * the old list.
		 */
		public static void setLinkData(ArrayList<AllLinkData> front_link_data) {
			AllLinkData.front_link_data = front_link_data;
		}
		
		public static void setAllLinkData(ArrayList<AllLinkData> exit_link_data) {
			Exit_link_data = exit_link_data;
		}
		
		public String getAppIcon() {
			return AppIcon;
		}
		
		public String getAppName() {
			return AppName;
		}
		
		public String getPkgName() {
			return PkgName;
		}
		
		public void setAppIcon(String appIcon) {
			AppIcon = appIcon;
		}
		
		public void setAppName(String appName) {
			AppName = appName;
		}
		
		public void setPkgName(String pkgName) {
			PkgName = pkgName;
		}
	}
}
