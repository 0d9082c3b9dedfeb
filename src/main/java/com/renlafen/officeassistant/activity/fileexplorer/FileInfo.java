/*
 * Mutable record for one file-browser entry: path, directory flag, name, extension, type code,
 * size, modified time, open mode.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

public class FileInfo {

	public String fileFullPath = "";// 文件全路径
	public Boolean isDirectory = false;// 是否为目录
	public String fileName = "";// 文件名称
	public String fileExtar = "";// 扩展名称
	public int fileType = 0; // 文件类型
	public long filesize;// 文件大小
	public long filedate;// 文件修改日期
	public int openType = -1;// 打开方式，-1默认
	
}
